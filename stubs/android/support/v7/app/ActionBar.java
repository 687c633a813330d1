/*
 * Stand-in for the Android support library's ActionBar: hands each call on to the framework's
 * action bar.
 */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar mActionBar;

    ActionBar(android.app.ActionBar actionBar) {
        mActionBar = actionBar;
    }

    public void hide() {
        mActionBar.hide();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
