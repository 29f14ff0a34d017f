package com.ixbetia.golfsense.data.models;

/**
 * Reply of the sync call, filled by Gson: the status, the server time the next sync starts from,
 * the action feeds recorded since the last sync, and the ids of the user's sessions and of deleted
 * swings. Arrays absent from the reply read null.
 */
public class SyncResult {
    private int status;
    private long current_time;
    private ActionFeed[] action_feeds;
    private long[] session_ids;
    private long[] swing_ids;

    public int getStatus() {
        return status;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public ActionFeed[] getAction_feeds() {
        return action_feeds;
    }

    public long[] getSession_ids() {
        return session_ids;
    }

    public long[] getSwing_ids() {
        return swing_ids;
    }

    /**
     * One server-side action, with the same fields as an action_feeds row.
     */
    public static class ActionFeed {
        private long user_id;
        private int action_type;
        private int related_object_type;
        private long related_object_id;
        private long exact_timestamp;

        public long getUser_id() {
            return user_id;
        }

        public int getAction_type() {
            return action_type;
        }

        public int getRelated_object_type() {
            return related_object_type;
        }

        public long getRelated_object_id() {
            return related_object_id;
        }

        public long getExact_timestamp() {
            return exact_timestamp;
        }
    }
}
