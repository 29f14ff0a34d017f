/*
 * Models a fetched swing result: an int status plus one Swing record. Swing carries per-swing
 * measurements, flags, location, grouping and timestamps, and each of its package-private fields
 * has a getter but no setter. Several field names match swings columns that DashboradData filters
 * on, such as user_id, is_favorite, group_id, service_court and client_created.
 */
package com.ixbetia.golfsense.data.models;

public class FetchSwingResult {
	int status;
	/**
	 * Null until assigned; getSwing returns it as is, so callers should check it before reading
	 * fields.
	 */
	Swing swing;
	public Swing getSwing() {
		return swing;
	}

	public int getStatus() {
		return status;
	}
	/**
	 * Times come in three forms: client_created and device_created as longs, stamp_time as an int,
	 * and created_at and updated_at as strings.
	 */
	public static class Swing{
		 long id;
		 int hand;
		 double user_height;
		 int face_angle;
		 int stamp_time ;
		 double score;
		 /**
		  * DashboradData.getRecentFavorites selects swings whose is_favorite is 1, with the newest
		  * client_created first.
		  */
		 int is_favorite;
		 double power;
		 int impact_detected;
		 int impact_region;
		 double impact_vel;
		 double ball_vel;
		 double spin;
		 double back_swing_time;
		 double upswing_time;
		 double impact_time;
		 /**
		  * origin_data is kept as a single String, and nothing in this class parses it.
		  */
		 String origin_data;
		 double geo_lon;
		 int swing_type;
		 int back_swing_type;
		 int swing_side;
		 int is_hip_open;
		 double geo_lat;
		 /**
		  * In DashboradData, rows with group_id 0 are left out of the session count, and rows that
		  * share a non-zero group_id count as one session.
		  */
		 long group_id;
		 /**
		  * The session count in DashboradData keeps only rows whose service_court is 0.
		  */
		 int service_court;
		 long client_id;
		 long client_created;
		 long device_created;
		 long user_id;
		 int start_polar;
		 String created_at;
		 String updated_at;

		public int getImpact_region() {
			return impact_region;
		}

		public int getService_court() {
			return service_court;
		}

		public double getImpact_vel() {
			return impact_vel;
		}

		public double getBall_vel() {
			return ball_vel;
		}

		public double getSpin() {
			return spin;
		}

		public double getUpswing_time() {
			return upswing_time;
		}

		public double getImpact_time() {
			return impact_time;
		}

		public String getOrigin_data() {
			return origin_data;
		}

		public String getCreated_at() {
			return created_at;
		}

        public int getStamp_time() {
            return stamp_time;
        }

        public int getIs_hip_open() {
            return is_hip_open;
        }

        public int getImpact_detected() {
            return impact_detected;
        }

        public double getPower() {
            return power;
        }

        public int getSwing_type() {
            return swing_type;
        }

        public int getSwing_side() {
            return swing_side;
        }

        public long getClient_id() {
            return client_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getStart_polar() {
            return start_polar;
        }

        public long getDevice_created() {
            return device_created;
        }

        public int getFace_angle() {
            return face_angle;
        }

        public double getGeo_lon() {
            return geo_lon;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public double getUser_height() {
            return user_height;
        }

        public double getScore() {
            return score;
        }

        public int getHand() {
            return hand;
        }

        public long getId() {
            return id;
        }

        public double getGeo_lat() {
            return geo_lat;
        }

        public long getGroup_id() {
            return group_id;
        }

        public int getBack_swing_type() {
            return back_swing_type;
        }

        public double getBack_swing_time() {
            return back_swing_time;
        }

        public long getClient_created() {
            return client_created;
        }
    }


}
