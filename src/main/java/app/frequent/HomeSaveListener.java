/*
 * Runs when an animation ends: stores the position as HomeActivity's selectedPosition, then
 * deletes this LedData through the database DAO.
 */
package app.frequent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import common.LedDataDao;
import mobile.led.banner.display.AppDatabase;
import mobile.led.banner.display.HomeActivity;

// When the animation ends, stores the position and writes the data to the database
public final class HomeSaveListener extends AnimatorListenerAdapter {

    public final HomeActivity homeActivity;
    public final int position;
    public final LedData ledData;

    public HomeSaveListener(HomeActivity homeActivity, int position, LedData ledData){
        this.homeActivity = homeActivity;
        this.position = position;
        this.ledData = ledData;
    }

    @Override
    public void onAnimationEnd(Animator animation){
        super.onAnimationEnd(animation);

        // The position is stored before the delete, so it stays set even if the delete throws.
        homeActivity.selectedPosition = position;

        LedDataDao dao = AppDatabase.Companion.getDatabase(homeActivity).ledDao();

        dao.deleteLedData(ledData);
        }
}
