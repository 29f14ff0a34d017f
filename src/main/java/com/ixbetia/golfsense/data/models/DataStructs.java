package com.ixbetia.golfsense.data.models;

import android.net.Uri;

/**
 * Content URIs and projections of the tables TennisProvider serves under the authority
 * com.ixbetia.ztennis.provider. Each PROJECTION lists every column of its table, because the
 * readers look columns up by name and getColumnIndex gives -1 for a column left out.
 */
public class DataStructs {

	private static final String CONTENT_BASE = "content://com.ixbetia.ztennis.provider/";

	/**
	 * One journal entry per local or server change waiting to be synced.
	 */
	public static final class Action_feedsColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "action_feeds");

		public static final String[] PROJECTION = {
				"_id", "user_id", "action_type", "related_object_type", "related_object_id",
				"exact_timestamp" };
	}

	/**
	 * A user's clubs (racquet setups); see ZGClubsBean.
	 */
	public static final class ClubsColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "clubs");

		public static final String[] PROJECTION = {
				"_id", "s_id", "user_id", "type1", "type2", "length", "shaft1", "shaft2", "face_angle",
				"maker_id", "model_id", "set_id", "grip_posture", "grip_position", "create_time",
				"update_time" };
	}

	/**
	 * The racquet and string setup; see ZGMy_racquetBean.
	 */
	public static final class My_racquetColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "my_racquet");

		public static final String[] PROJECTION = {
				"_id", "use_id", "racquet_make_id", "racquet_model_id", "mount_type",
				"main_string_make_id", "main_string_model_id", "main_string_guage", "main_string_tension",
				"cross_string_make_id", "cross_string_model_id", "cross_string_gauge",
				"cross_string_tension", "racquet_length", "racquet_weight" };
	}

	/**
	 * The motion samples of one swing as text (see ZGOriginsBean); swing_id holds its l_id.
	 */
	public static final class OriginsColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "origins");

		public static final String[] PROJECTION = {
				"_id", "swing_id", "origin" };
	}

	/**
	 * Sessions, recorded by owner only; see ZGSessionBean.
	 */
	public static final class SessionColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "sessions");

		public static final String[] PROJECTION = {
				"_id", "user_id" };
	}

	/**
	 * Session reports; see ZGSessionData. report holds the report JSON.
	 */
	public static final class Session_reportColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "session_report");

		public static final String[] PROJECTION = {
				"_id", "s_id", "session_id", "user_id", "start_time", "end_time", "game_type",
				"match_type", "match_result", "session_shots", "report", "active_time", "year", "month",
				"day", "session_score" };
	}

	/**
	 * Recorded swings; see ZGSwingsBean. l_id is the local swing id that origins refer to.
	 */
	public static final class SwingsColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "swings");

		public static final String[] PROJECTION = {
				"_id", "s_id", "l_id", "s_user_id", "user_id", "client_created", "club_type_1",
				"club_type_2", "club_shaft_1", "club_shaft_2", "club_length", "club_posture",
				"club_position", "maker_id", "model_id", "hand", "user_height", "geo_lon", "geo_lat",
				"year", "month", "day", "face_angle", "is_hip_open", "is_favorite", "is_save", "score",
				"impact_detect", "start_polar", "swing_type", "swing_side", "backswing_type",
				"backswing_time", "power", "stamp_time", "group_id", "device_swing_time", "dbg_acc_1",
				"dbg_acc_2", "dbg_acc_3", "dbg_gyro_1", "dbg_gyro_2", "dbg_gyro_3", "dbg_var_1",
				"dbg_var_2", "dbg_var_3", "dbg_var_4", "dbg_var_5", "dbg_var_6", "dbg_sum_gx",
				"dbg_sum_gy", "dbg_sv_ax", "dbg_sv_ay", "dbg_max_ax", "dbg_max_ay", "dbg_min_az",
				"dbg_max_az", "impact_region", "impact_vel", "ball_vel", "spin", "upswing_time",
				"impact_time", "rsv1", "rsv2", "rsv3", "rsv4", "service_court", "ball_spin",
				"impact_position_x", "impact_position_y", "racket_speed", "ball_spin_level", "mount_type" };
	}

	/**
	 * Local users; see ZGUsersBean. The row with _id 1 and role 0 is the pro user.
	 */
	public static final class UsersColumns {
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_BASE + "users");

		public static final String[] PROJECTION = {
				"_id", "s_id", "email", "authtoken", "role", "fname", "lname", "handstyle", "handindex1",
				"handindex2", "age", "gender", "is_left_handed", "create_time", "update_time", "height",
				"grip_posture", "grip_position", "last_sync_time", "impact_detect", "video_record",
				"is_autosave", "is_autocomment", "sound_direct_promot", "tips_promot", "is_phone_timer",
				"power_save", "unit", "auth_status", "goals", "need_settings", "profile", "ready_to_swing",
				"facebook_id" };
	}
}
