/*
 * Holds the reply of a user lookup: a status code, the user's profile and settings in User_info,
 * and racquet and handedness in Tennis_settings. Nothing here assigns a field or offers a setter,
 * so every value comes from whatever fills the instance. A field that is never filled reads as 0,
 * 0.0 or null, and the nested objects themselves may be null.
 */
package com.ixbetia.golfsense.data.models;

public class FetchUserResult {

	/**
	 * Null unless the filler supplies it, so check it before calling its getters.
	 */
	User_info user_info;

	Tennis_settings tennis_settings;

	int status;

	public User_info getUser_info() {
		return user_info;
	}

	public Tennis_settings getTennis_settings() {
		return tennis_settings;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Unlike LoginResult.Tennis_settings, is_left_handed here has no -1 default. An unset value
	 * therefore reads as 0 and can't be told apart from a stored 0.
	 */
	public static class Tennis_settings {
		long id;
		String racquet;
		long user_id;
		int is_left_handed;

		public int getIs_left_handed() {
			return is_left_handed;
		}

		public long getUser_id() {
			return user_id;
		}

		public long getId() {
			return id;
		}

		public String getRacquet() {
			return racquet;
		}
	}


	/**
	 * Same fields as LoginResult.User except authentication_token and clubs. Flags such as
	 * auto_save and sound_effect are ints rather than booleans, so how a nonzero value is read is
	 * up to the caller.
	 */
	public static class User_info {

		int auto_comment;
		int auto_save;
		int birth_year;
		String created_at;
		String email;
		String first_name;
		int gender;
		String goals;
		double grip_position;
		double grip_posture;
		int handicap_style;
		int handicap_style_1;
		int handicap_style_2;
		double height;
		long id;
		int impact_detect;
		int is_phone_timer;
		String last_name;
		int power_save;
		int right_handed;
		int role;
		int sound_effect;
		int text_hint;
		int unit;
		String updated_at;
		String user_image_fingerprint;
		String uuid;
		int video_record;


		public int getRight_handed() {
			return right_handed;
		}

		public int getAuto_save() {
			return auto_save;
		}

		public String getGoals() {
			return goals;
		}

		public int getGender() {
			return gender;
		}

		public int getRole() {
			return role;
		}

		public int getPower_save() {
			return power_save;
		}

		public String getUuid() {
			return uuid;
		}

		public String getFirst_name() {
			return first_name;
		}

		public int getBirth_year() {
			return birth_year;
		}

		public String getCreated_at() {
			return created_at;
		}

		public String getLast_name() {
			return last_name;
		}

		public int getIs_phone_timer() {
			return is_phone_timer;
		}

		public int getImpact_detect() {
			return impact_detect;
		}


		public double getGrip_posture() {
			return grip_posture;
		}

		public long getId() {
			return id;
		}

		public String getEmail() {
			return email;
		}

		public String getUpdated_at() {
			return updated_at;
		}

		public int getVideo_record() {
			return video_record;
		}

		public double getGrip_position() {
			return grip_position;
		}

		public String getUser_image_fingerprint() {
			return user_image_fingerprint;
		}

		public double getHeight() {
			return height;
		}

		public int getHandicap_style_1() {
			return handicap_style_1;
		}

		public int getHandicap_style_2() {
			return handicap_style_2;
		}

		public int getText_hint() {
			return text_hint;
		}

		public int getUnit() {
			return unit;
		}

		public int getHandicap_style() {
			return handicap_style;
		}

		public int getSound_effect() {
			return sound_effect;
		}

		public int getAuto_comment() {
			return auto_comment;
		}
	}

}
