/*
 * Models the reply to a Facebook login: the inherited FacebookResult data plus a User, a Club
 * array, the Facebook id and an avatar URL. User carries the account profile and its settings as
 * plain fields, along with its own Club array and an Extra that holds one integer. Club describes
 * one club by type, shaft, length, posture, position, face angle and maker, model and set ids.
 * User and Club offer getters for their package-private fields but no setters for them, while the
 * outer object and Extra can also be written.
 */
package com.ixbetia.golfsense.data.models;

public class FacebookLoginResult extends FacebookResult {
    /**
     * Holds the login user; getUser returns this reference, or null if nothing was assigned.
     */
    private User user ;
    /**
     * Typed as the nested Club below; getClubs returns that type as well.
     */
    private Club[] clubs;
    private String facebook_id;
    private String avatar_url;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Profile and settings of the logged-in account; every field except extra is package-private
     * with only a getter, and clubs has no accessor in this class.
     */
    public static class User {
        String created_at;
        String updated_at;
        long id;
        String uuid;
        String user_image_file_name;
        String user_image_content_type;
        int user_image_file_size;
        String user_image_fingerprint;
        String email;
        int role;
        String first_name;
        String last_name;
        int gender;
        int birth_year;
        double height;
        int unit;
        String goals;
        String versions;
        double grip_position;
        double grip_posture;
        int handicap_style_1;
        int handicap_style_2;
        int handicap_style;
        int right_handed;
        int impact_detect;
        int power_save;
        int is_phone_timer;
        int auto_save;
        int auto_comment;
        int sound_effect;
        int text_hint;
        int video_record;
        String authentication_token;
        /**
         * User keeps its own Club array next to the outer clubs field, and both use the nested
         * Club type.
         */
        Club[] clubs;
        /**
         * extra is the only User field with a setter, and getExtra returns null until it is
         * assigned.
         */
        private Extra extra;

        public void setExtra(Extra extra) {
            this.extra = extra;
        }

        public int getAuto_comment() {
            return auto_comment;
        }

        public int getAuto_save() {
            return auto_save;
        }

        public int getBirth_year() {
            return birth_year;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEmail() {
            return email;
        }

        public String getFirst_name() {
            return first_name;
        }

        public int getGender() {
            return gender;
        }

        public String getGoals() {
            return goals;
        }

        public double getGrip_position() {
            return grip_position;
        }

        public double getGrip_posture() {
            return grip_posture;
        }

        public int getHandicap_style() {
            return handicap_style;
        }

        public int getHandicap_style_1() {
            return handicap_style_1;
        }

        public int getHandicap_style_2() {
            return handicap_style_2;
        }

        public double getHeight() {
            return height;
        }

        public long getId() {
            return id;
        }

        public int getImpact_detect() {
            return impact_detect;
        }

        public int getIs_phone_timer() {
            return is_phone_timer;
        }

        public String getLast_name() {
            return last_name;
        }

        public int getPower_save() {
            return power_save;
        }

        public int getRight_handed() {
            return right_handed;
        }

        public int getRole() {
            return role;
        }

        public int getSound_effect() {
            return sound_effect;
        }

        public int getText_hint() {
            return text_hint;
        }

        public int getUnit() {
            return unit;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUser_image_content_type() {
            return user_image_content_type;
        }

        public String getUser_image_file_name() {
            return user_image_file_name;
        }

        public int getUser_image_file_size() {
            return user_image_file_size;
        }

        public String getUser_image_fingerprint() {
            return user_image_fingerprint;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVersions() {
            return versions;
        }

        public int getVideo_record() {
            return video_record;
        }

        public String getAuthentication_token() {
            return authentication_token;
        }

        public Extra getExtra() {
            return extra;
        }
    }

    /**
     * Returns the array field itself, so a caller that changes its elements changes this object's
     * data.
     */
    public Club[] getClubs() {
        return clubs;
    }

    /**
     * Element type of the outer clubs field and of User.clubs.
     */
    public static class Club {
        /**
         * Each Club field is package-private with only a getter; type and shaft each come as a
         * pair of ints, type1/type2 and shaft1/shaft2.
         */
        String created_at;
        String updated_at;
        /**
         * id and user_id are longs, the same type as User.id.
         */
        long id;
        long user_id;
        int type1;
        int type2;
        int shaft1;
        int shaft2;
        double length;
        double posture;
        double position;
        int face_angle;
        int maker_id;
        int model_id;
        int set_id;

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public long getId() {
            return id;
        }

        public long getUser_id() {
            return user_id;
        }

        public int getType1() {
            return type1;
        }

        public int getType2() {
            return type2;
        }

        public int getShaft1() {
            return shaft1;
        }

        public int getShaft2() {
            return shaft2;
        }

        public double getLength() {
            return length;
        }

        public double getPosture() {
            return posture;
        }

        public double getPosition() {
            return position;
        }

        public int getFace_angle() {
            return face_angle;
        }

        public int getMaker_id() {
            return maker_id;
        }

        public int getModel_id() {
            return model_id;
        }

        public int getSet_id() {
            return set_id;
        }
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    /**
     * facebook_id and avatar_url, unlike the fields of User and Club, can be written as well as
     * read.
     */
    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * Reached through User.getExtra, and exposes golf_ready_to_swing for both reading and writing.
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
