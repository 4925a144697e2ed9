/*
 * Runs the light stick screen: it restores saved stick settings, drives a looping animation chosen
 * by the stick's mode, and toggles a tool panel fragment. onCreate loads a LightStickData from
 * shared preferences as JSON, or makes a default one, then hands it to the tool fragment and binds
 * the views. onStart copies the settings into the LightStickView and calls startAnimation. onStop
 * writes the view's own data back as JSON, saves custom colours and cancels the animator. Two
 * copies of the settings exist: lightStickData, loaded here, and the view's data, which is what
 * gets persisted.
 */
package mobile.led.banner.display;

import com.google.gson.Gson;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.frequent.AnimatorEndListener;
import app.frequent.ClickListener;
import app.frequent.LightStickFadeListener;
import app.frequent.ColorEvaluatorListener;
import app.frequent.LightStickData;
import app.frequent.LightStickFragment;
import app.frequent.LightStickAlphaListener;
import app.util.AppUtils;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ui.UiUtils;

public final class LightStickActivity extends AppCompatActivity {
    public ImageView backBtn;
    /**
     * The animator started by startAnimation. It is cancelled there before a new one starts and
     * again in onStop. After a mode that starts nothing, it still points at the cancelled
     * animator.
     */
    public ValueAnimator animator;
    /**
     * Settings loaded in onCreate. onStart copies them into the view, and startAnimation copies
     * the view's speed back here before computing durations.
     */
    public LightStickData lightStickData;
    /**
     * Created in onCreate with lightStickData as its argument, and added to its container on the
     * first setToolPanelVisible call.
     */
    public LightStickFragment lightStickToolFragment;
    public FrameLayout lightStickFragmentLayout;
    public LightStickView lightStickView;
    /**
     * Colour list used by modes 1, 4 and 5. If still null on first use, it is filled from
     * R.array.color_red.
     */
    public int[] colors;

    public static final int DEFAULT_INDEX = 0;

    public boolean running;

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has bound the view.
     */
    public final LightStickView getLightStickView() {
        LightStickView lightStickView = this.lightStickView;
        if (lightStickView != null) {
            return lightStickView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("lightStickView");
        throw null;
    }

    /**
     * Needs onCreate to have run, since lightStickData and the view are read with no fallback.
     * Cancelling first means at most one animator started here runs at a time.
     */
    public final void startAnimation() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        LightStickData lightStickData = this.lightStickData;
        if (lightStickData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
            throw null;
        }
        // Speed comes from the view's data, which setup and setSpeed update, so durations follow
        // the latest speed rather than the value loaded in onCreate.
        lightStickData.speed = getLightStickView().data.speed;
        // Every mode starts from the stick's own colour, not the last colour an animation showed.
        getLightStickView().setColor(getLightStickView().data.color);
        // Start the animation that belongs to the stick's current mode
        switch (getLightStickView().data.mode) {
            // Mode 0 is steady: full opacity and no animator. A mode outside 0 to 5 also starts
            // nothing and leaves opacity as it was.
            case 0:
                getLightStickView().setAlpha(1.0f);
                break;
            case 1:
                getLightStickView().setAlpha(1.0f);
                // IntRef cells are mutable ints. The update and end listeners below share the same
                // cells, so a value written on one frame or cycle is seen on the next.
                Ref.IntRef cycleCounter = new Ref.IntRef();
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                if (this.colors == null) {
                    this.colors = getResources().getIntArray(R.array.color_red);
                }
                Ref.IntRef lastColor = new Ref.IntRef();
                int[] colorArray = this.colors;
                Intrinsics.checkNotNull(colorArray);
                // An empty colour list throws NoSuchElementException here, before any animator is
                // created.
                if (colorArray.length == 0) {
                    throw new NoSuchElementException("Array is empty.");
                }
                // The first transition runs between the last colour and the first: with the list
                // red, green, blue, lastColor starts as blue and currentColor as red.
                lastColor.element = colorArray[colorArray.length - 1];
                Ref.IntRef currentColor = new Ref.IntRef();
                int[] colorArray2 = this.colors;
                Intrinsics.checkNotNull(colorArray2);
                if (colorArray2.length == 0) {
                    throw new NoSuchElementException("Array is empty.");
                }
                currentColor.element = colorArray2[0];
                // A fraction from 0 to 1 that restarts each cycle, for the ARGB evaluator.
                ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                LightStickData lightStickData2 = this.lightStickData;
                if (lightStickData2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
                    throw null;
                }
                // Every duration in this method is 1000 - speed*10 ms. Speed 30 gives 700 ms and
                // speed 100 gives 0 ms. A speed above 100 gives a negative value, which
                // ValueAnimator.setDuration rejects with IllegalArgumentException.
                colorAnimator.setDuration(1000 - (lightStickData2.speed * 10));
                colorAnimator.setRepeatMode(ValueAnimator.RESTART);
                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.addUpdateListener(new ColorEvaluatorListener(argbEvaluator, lastColor, currentColor, this));
                this.animator = colorAnimator;
                colorAnimator.addListener(new AnimatorEndListener(lastColor, currentColor, this, cycleCounter));
                ValueAnimator valueAnimator2 = this.animator;
                Intrinsics.checkNotNull(valueAnimator2);
                valueAnimator2.start();
                break;
            case 2:
                // REVERSE makes the value go 0 to 100 and back without end, each leg lasting the
                // computed duration. Mode 2 uses alpha listener variant 0; mode 3 uses the same
                // shape over 0 to 140 with variant 1.
                ValueAnimator valueAnimatorOfInt2 = ValueAnimator.ofInt(0, 100);
                LightStickData lightStickData3 = this.lightStickData;
                if (lightStickData3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
                    throw null;
                }
                valueAnimatorOfInt2.setDuration(1000 - (lightStickData3.speed * 10));
                valueAnimatorOfInt2.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimatorOfInt2.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimatorOfInt2.addUpdateListener(new LightStickAlphaListener(this, 0));
                this.animator = valueAnimatorOfInt2;
                valueAnimatorOfInt2.start();
                break;
            case 3:
                ValueAnimator valueAnimatorOfInt3 = ValueAnimator.ofInt(0, 140);
                LightStickData lightStickData4 = this.lightStickData;
                if (lightStickData4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
                    throw null;
                }
                valueAnimatorOfInt3.setDuration(1000 - (lightStickData4.speed * 10));
                valueAnimatorOfInt3.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimatorOfInt3.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimatorOfInt3.addUpdateListener(new LightStickAlphaListener(this, 1));
                this.animator = valueAnimatorOfInt3;
                valueAnimatorOfInt3.start();
                break;
            case 4:
                // A fresh IntRef starts at 0 on every call, so the fade listener's counter
                // restarts each time the animation starts.
                Ref.IntRef indexHolder4 = new Ref.IntRef();
                if (this.colors == null) {
                    this.colors = getResources().getIntArray(R.array.color_red);
                }
                ValueAnimator valueAnimatorOfInt4 = ValueAnimator.ofInt(0, 100);
                LightStickData lightStickData5 = this.lightStickData;
                if (lightStickData5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
                    throw null;
                }
                valueAnimatorOfInt4.setDuration(1000 - (lightStickData5.speed * 10));
                valueAnimatorOfInt4.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimatorOfInt4.setRepeatCount(ValueAnimator.INFINITE);
                // Mode 4 pairs the 0 to 100 range with fade listener variant 1, and mode 5 pairs 0
                // to 140 with variant 0.
                valueAnimatorOfInt4.addUpdateListener(new LightStickFadeListener(this, 1, indexHolder4));
                this.animator = valueAnimatorOfInt4;
                valueAnimatorOfInt4.start();
                break;
            case 5:
                Ref.IntRef indexHolder5 = new Ref.IntRef();
                if (this.colors == null) {
                    this.colors = getResources().getIntArray(R.array.color_red);
                }
                ValueAnimator valueAnimatorOfInt5 = ValueAnimator.ofInt(0, 140);
                LightStickData lightStickData6 = this.lightStickData;
                if (lightStickData6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
                    throw null;
                }
                valueAnimatorOfInt5.setDuration(1000 - (lightStickData6.speed * 10));
                valueAnimatorOfInt5.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimatorOfInt5.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimatorOfInt5.addUpdateListener(new LightStickFadeListener(this, 0, indexHolder5));
                this.animator = valueAnimatorOfInt5;
                valueAnimatorOfInt5.start();
                break;
        }
    }

    /**
     * All changes go into one transaction committed at the end. commit runs it asynchronously, so
     * the fragment is not yet shown or hidden when this returns.
     */
    public final void setToolPanelVisible(boolean visible) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.getClass();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        LightStickFragment lightStickFragment = this.lightStickToolFragment;
        if (lightStickFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lightStickToolFragment");
            throw null;
        }
        // The fragment is added only on the first call; later calls just show or hide the same
        // instance, keeping its state.
        if (!lightStickFragment.isAdded()) {
            LightStickFragment lightStickFragment2 = this.lightStickToolFragment;
            if (lightStickFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lightStickToolFragment");
                throw null;
            }
            transaction.add(R.id.light_stick_tool_fragment, lightStickFragment2);
        }
        if (visible) {
            FrameLayout frameLayout = this.lightStickFragmentLayout;
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lightStickFragmentLayout");
                throw null;
            }
            // While the panel shows, the clickable container consumes touches that reach it. When
            // hidden, it stops consuming them.
            frameLayout.setClickable(true);
            LightStickFragment lightStickFragment3 = this.lightStickToolFragment;
            if (lightStickFragment3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lightStickToolFragment");
                throw null;
            }
            transaction.show(lightStickFragment3);
            // A light status bar is on while the panel is open and off once it is closed,
            // returning to the state onCreate sets.
            UiUtils.setLightStatusBar(true, this);
        } else {
            FrameLayout frameLayout2 = this.lightStickFragmentLayout;
            if (frameLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lightStickFragmentLayout");
                throw null;
            }
            frameLayout2.setClickable(false);
            LightStickFragment lightStickFragment4 = this.lightStickToolFragment;
            if (lightStickFragment4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lightStickToolFragment");
                throw null;
            }
            transaction.hide(lightStickFragment4);
            UiUtils.setLightStatusBar(false, this);
        }
        transaction.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setLightStatusBar(false, this);
        setContentView(R.layout.activity_light_stick);
        SharedPreferences sharedPreferences = AppUtils.getInstance().sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // Settings are stored under the key "lightStickData" as Gson JSON, the same key onStop
        // writes.
        String json = sharedPreferences.getString("lightStickData", null);
        if (json != null) {
            LightStickData savedData = new Gson().fromJson(json, LightStickData.class);
            // Fails at once if the stored JSON parses to null, for example the literal text null.
            Intrinsics.checkNotNull(savedData);
            this.lightStickData = savedData;
        } else {
            this.lightStickData = new LightStickData();
        }
        View foundToolContainer = findViewById(R.id.light_stick_tool_fragment);
        Intrinsics.checkNotNullExpressionValue(foundToolContainer, "findViewById(...)");
        this.lightStickFragmentLayout = (FrameLayout) foundToolContainer;
        LightStickData lightStickData = this.lightStickData;
        if (lightStickData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
            throw null;
        }
        LightStickFragment lightStickFragment = new LightStickFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the settings as a Serializable in its arguments.
        bundle.putSerializable("lightStickData", lightStickData);
        lightStickFragment.setArguments(bundle);
        this.lightStickToolFragment = lightStickFragment;
        View foundBackBtn = findViewById(R.id.back_btn);
        Intrinsics.checkNotNullExpressionValue(foundBackBtn, "findViewById(...)");
        this.backBtn = (ImageView) foundBackBtn;
        View foundStickView = findViewById(R.id.light_stick_view);
        Intrinsics.checkNotNullExpressionValue(foundStickView, "findViewById(...)");
        this.lightStickView = (LightStickView) foundStickView;
        // Taps on the stick and on the back button use the same listener class, as variants 0 and
        // 1.
        getLightStickView().setOnClickListener(new ClickListener(this, 0));
        ImageView imageView = this.backBtn;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backBtn");
            throw null;
        }
        imageView.setVisibility(View.INVISIBLE);
        ImageView imageView2 = this.backBtn;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new ClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("backBtn");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate, so the settings and animation are reapplied each
        // time the activity becomes visible again after onStop.
        LightStickView stickView = getLightStickView();
        LightStickData lightStickData = this.lightStickData;
        if (lightStickData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lightStickData");
            throw null;
        }
        stickView.setup(lightStickData);
        // Custom colours are loaded before the animation starts and saved again in onStop.
        AppUtils.getInstance().loadCustomColors();
        startAnimation();
    }

    @Override
    public final void onStop() {
        super.onStop();
        LightStickView stickView = getLightStickView();
        LedPadApplication application = AppUtils.getInstance();
        // The view's data is saved, not lightStickData, so changes made through the view's setters
        // persist.
        LightStickData lightStickData = stickView.data;
        Intrinsics.checkNotNullParameter(lightStickData, "data");
        SharedPreferences sharedPreferences = application.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lightStickData", new Gson().toJson(lightStickData));
        editor.apply();
        AppUtils.getInstance().saveCustomColors();
        // Stops the endless animator while the activity is not visible; onStart starts a new one.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
