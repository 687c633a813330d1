/*
 * Holds string names for analytics events and their parameter keys in two nested groups, so
 * callers use shared constants instead of repeating literals.
 */
package com.torravex.batman.spiderman.antman.firebase;

public class CustomFirebaseParams {
    /**
     * Parameter keys sent with logged events. The protected constructor blocks instances outside
     * the package and subclasses.
     */
    public static class Param{
        protected Param(){}
        public static final String ACTIVITY_NAME = "activity_name";
        public static final String OPERATION_NAME = "operation_name";
        public static final String LEVEL = "level";
        public static final String GAME_MODE = "game_mode";
        public static final String GAME_DIFFICULTY = "game_difficulty";


    }
    /**
     * Event names. Like Param, it only carries constants, and its protected constructor limits
     * instantiation the same way.
     */
    public  static class Event{
        protected Event(){}
        public static final String ON_CREATE_JIGSAW_ACTIVITY = "on_create_activity";
        public static final String FINISH_LEVEL = "finish_level";
        public static final String NEXT_LEVEL = "next_level";
        public static final String REPLAY = "replay";
        public static final String SHARE_IMAGE = "share_image";
        public static final String INDEX_SHARE_APP = "index_share_app";
        public static final String INDEX_EMAIL = "index_email";
        public static final String INDEX_MORE_APPS = "index_more_apps";
        public static final String INDEX_RATE_US = "index_reate_us";


    }

}
