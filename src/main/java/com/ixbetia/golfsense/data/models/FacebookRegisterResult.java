/*
 * Models the reply to a Facebook registration: the inherited FacebookResult data plus the Facebook
 * id and a User with id, email, avatar URL, names, gender and authentication token.
 */
package com.ixbetia.golfsense.data.models;

public class FacebookRegisterResult extends FacebookResult {
    private String facebook_id;
    private User user;

    public User getUser() {
        return user;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    /**
     * Fields are private, with getters only and no value-taking constructor, so they keep Java
     * defaults unless assigned from outside by reflection.
     */
    public static class User {
        private long id;

        private String email;

        private String avatar_url;

        private String first_name;

        private String last_name;

        private int gender;

        private String authentication_token;

        public long getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getAuthentication_token() {
            return authentication_token;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public int getGender() {
            return gender;
        }
    }

}
