package com.torravex.batman.spiderman.antman.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens, on the support library's AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
