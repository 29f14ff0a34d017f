/*
 * Holds the reply of a login: a status code, a message, an avatar URL, the signed-in user with an
 * authentication token and clubs, and racquet and handedness settings. As in FetchUserResult,
 * there are only getters and no code that assigns fields. Unfilled values therefore read as 0,
 * null or the defaults declared here.
 */
package com.ixbetia.golfsense.data.models;

public class LoginResult {

	int status;
	private String message;
	String avatar_url;
	User user;
	Tennis_settings tennis_settings;

	public int getStatus() {
		return status;
	}


	public String getMessage() {
		return message;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public User getUser() {
		return user;
	}

	public Tennis_settings getTennis_settings() {
		return tennis_settings;
	}

	public static class Tennis_settings {
		long id;
		String racquet;
		long user_id;
		/**
		 * Starts at -1, so a reply that never sets this value can be told apart from a stored 0.
		 */
		int is_left_handed = -1;

		public int getIs_left_handed() {
			return is_left_handed;
		}

		public long getId() {
			return id;
		}

		public long getUser_id() {
			return user_id;
		}

		public String getRacquet() {
			return racquet;
		}
	}

	/**
	 * Has no fields, so each element of User.clubs carries no data; only the array length tells
	 * how many clubs came back.
	 */
	public static class Club {
	}


	/**
	 * Same fields as FetchUserResult.User_info plus authentication_token and clubs. clubs stays
	 * null when the filler supplies none.
	 */
	public static class User {

		String authentication_token;
		int auto_comment;
		int auto_save;
		int birth_year;
		Club[] clubs;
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


		public int getGender() {
			return gender;
		}

		public String getFirst_name() {
			return first_name;
		}

		public int getPower_save() {
			return power_save;
		}

		public String getLast_name() {
			return last_name;
		}

		public int getText_hint() {
			return text_hint;
		}

		public String getUser_image_fingerprint() {
			return user_image_fingerprint;
		}

		public int getImpact_detect() {
			return impact_detect;
		}

		public int getIs_phone_timer() {
			return is_phone_timer;
		}

		public int getRight_handed() {
			return right_handed;
		}

		public String getCreated_at() {
			return created_at;
		}

		public String getUpdated_at() {
			return updated_at;
		}

		public double getHeight() {
			return height;
		}

		public int getHandicap_style_2() {
			return handicap_style_2;
		}

		public int getAuto_comment() {
			return auto_comment;
		}

		public int getHandicap_style_1() {
			return handicap_style_1;
		}

		public String getUuid() {
			return uuid;
		}

		public int getHandicap_style() {
			return handicap_style;
		}

		public double getGrip_position() {
			return grip_position;
		}

		public String getAuthentication_token() {
			return authentication_token;
		}

		public long getId() {
			return id;
		}

		public int getSound_effect() {
			return sound_effect;
		}

		public int getBirth_year() {
			return birth_year;
		}

		public int getAuto_save() {
			return auto_save;
		}

		public double getGrip_posture() {
			return grip_posture;
		}

		public String getEmail() {
			return email;
		}

		public String getGoals() {
			return goals;
		}

		public int getRole() {
			return role;
		}

		public int getVideo_record() {
			return video_record;
		}

		public int getUnit() {
			return unit;
		}

		/**
		 * Returns the stored array itself, so changes a caller makes to its elements show up in
		 * this User.
		 */
		public Club[] getClubs() {
			return clubs;
		}
	}

	/**
	 * No field of LoginResult holds an Extra, so an Extra is filled and read on its own. It is the
	 * only nested class here with a setter.
	 */
	public static class Extra {
		private int golf_ready_to_swing;

		public int getGolf_ready_to_swing() {
			return golf_ready_to_swing;
		}

		public void setGolf_ready_to_swing(int golf_ready_to_swing) {
			this.golf_ready_to_swing = golf_ready_to_swing;
		}
	}
}
