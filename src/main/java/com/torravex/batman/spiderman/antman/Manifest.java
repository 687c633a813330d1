package com.torravex.batman.spiderman.antman;

/**
 * Holds the generated constant for the app's messaging permission; the nested class name mirrors
 * the manifest element it comes from.
 */
public final class Manifest {
    
    public static final class permission {
        
        /**
         * Permission required to receive Google Cloud Messaging      
         */
        public static final String C2D_MESSAGE="com.torravex.batman.spiderman.antman.permission.C2D_MESSAGE";
    }
}
