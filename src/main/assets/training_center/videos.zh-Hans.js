[
  {
    "topic": "power",
    "videos": [
      {
        "unique_hash": "d76b9674bd59359990a291b43e2e5434",
        "title": "Prepare Early",
        "starring": "Power drill 1",
        "alternate_title": "Power 1: Prepare early",
        "video_url": "video-content/tennis/POWER_1_PREPARE_EARLY_V2.mp4",
        "video_img_url": "video-content/tennis/POWER_1_PREPARE_EARLY_V2.jpg"
      },
      {
        "unique_hash": "6661084d8cc7ce6b3db38b222c6b8c1e",
        "title": "Contact Point",
        "starring": "Power drill 2",
        "alternate_title": "Power 2: Contact point",
        "video_url": "video-content/tennis/POWER_2_CONTACT_POINT_V2.mp4",
        "video_img_url": "video-content/tennis/POWER_2_CONTACT_POINT_V2.jpg"
      }
    ]
  },
  {
    "topic": "consistency",
    "videos": [
      {
        "unique_hash": "5900c0af8050dd9d0d3605320374f789",
        "title": "Better Contact",
        "starring": "Consistency drill 1",
        "alternate_title": "Consistency 1: Better contact",
        "video_url": "video-content/tennis/CONSISTENCY_1_BETTER_CONTACT_V2.mp4",
        "video_img_url": "video-content/tennis/CONSISTENCY_1_BETTER_CONTACT_V2.jpg"
      },
      {
        "unique_hash": "2909adeb0d90269a9c9aa36041ec74b9",
        "title": "Tracking the Ball",
        "starring": "Consistency drill 2",
        "alternate_title": "Consistency 2: Tracking the ball",
        "video_url": "video-content/tennis/CONSISTENCY_2_TACKING_BALL_V2.mp4",
        "video_img_url": "video-content/tennis/CONSISTENCY_2_TACKING_BALL_V2.jpg"
      }
    ]
  },
  {
    "topic": "intensity",
    "videos": [
      {
        "unique_hash": "2e9b578ac32eaac1c753dad548de8efc",
        "title": "Keep Dancing",
        "starring": "Intensity drill 1",
        "alternate_title": "Intensity 1: Keep dancing",
        "video_url": "video-content/tennis/INTENSITY_1_KEEP_DANCING_V2.mp4",
        "video_img_url": "video-content/tennis/INTENSITY_1_KEEP_DANCING_V2.jpg"
      },
      {
        "unique_hash": "64bda4f439a9aaa69a494e3e01ff867a",
        "title": "Volley and Overhead",
        "starring": "Intensity drill 2",
        "alternate_title": "Intensity 2: Volley and overhead",
        "video_url": "video-content/tennis/INTENSITY_2_VOLLEY_OVERHEAD_V2.mp4",
        "video_img_url": "video-content/tennis/INTENSITY_2_VOLLEY_OVERHEAD_V2.jpg"
      }
    ]
  },
  {
    "topic": "pro_videos",
    "videos": [
      {
        "unique_hash": "aae75f357843435c6556d2d8d82cfff8",
        "title": "Pro Power",
        "starring": "Pro player",
        "alternate_title": "Pro power session",
        "video_url": "video-content/tennis/PRO_TENNIS_MILOS_2015_POWER_VIDEO_V3.mp4",
        "video_img_url": "video-content/tennis/PRO_TENNIS_MILOS_2015_POWER_VIDEO_V3.jpg"
      },
      {
        "unique_hash": "1fe593048c4daeb6aee1f84c71f58a45",
        "title": "Pro Consistency",
        "starring": "Pro player",
        "alternate_title": "Pro consistency session",
        "video_url": "video-content/tennis/PRO_TENNIS_MILOS_2015_CONSISTENCY_VIDEO_V3.mp4",
        "video_img_url": "video-content/tennis/PRO_TENNIS_MILOS_2015_CONSISTENCY_VIDEO_V3.jpg"
      },
      {
        "unique_hash": "9c8bcd1f29c8d6a45884deabc3a8b55b",
        "title": "Pro Intensity",
        "starring": "Pro player",
        "alternate_title": "Pro intensity session",
        "video_url": "video-content/tennis/PRO_TENNIS_MILOS_2015_INTENSITY_VIDEO_V3.mp4",
        "video_img_url": "video-content/tennis/PRO_TENNIS_MILOS_2015_INTENSITY_VIDEO_V3.jpg"
      }
    ]
  }
]
