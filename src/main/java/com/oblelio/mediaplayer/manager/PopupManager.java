/*
 * Keeps at most one of three center popups (volume, brightness, seek) on screen over an anchor
 * view. Each show method first notifies the listener and lazily creates its popup from the
 * anchor's context. It then closes the other two and updates and shows its own. Hide methods drop
 * the reference, so the next show builds a fresh popup.
 */
package com.oblelio.mediaplayer.manager;

import android.view.View;

import com.oblelio.mediaplayer.popup.BrightnessPopup;
import com.oblelio.mediaplayer.popup.CenterPopup;
import com.oblelio.mediaplayer.popup.SeekPopup;
import com.oblelio.mediaplayer.popup.VolumePopup;

public class PopupManager {
    private VolumePopup volumePopup;
    private BrightnessPopup brightnessPopup;
    private SeekPopup seekPopup;
    private View anchor;
    private Listener listener;

    /**
     * The anchor supplies the context for new popups and the view they are shown over, so it must
     * not be null.
     */
    public PopupManager(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Listeners hear onBeforePopupShown before a popup is shown, so they can hide their own views
     * first.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onBeforePopupShown();
        }
    }

    public PopupManager setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void hideBrightness() {
        // scheduleDismiss closes the popup after its own delay rather than now. The reference is
        // cleared at once, so a later showBrightness creates a new popup and dismissOthers no
        // longer reaches this one.
        if (brightnessPopup != null && brightnessPopup.isShowing()) {
            brightnessPopup.scheduleDismiss();
        }
        brightnessPopup = null;
    }

    public void hideVolume() {
        if (volumePopup != null && volumePopup.isShowing()) {
            volumePopup.scheduleDismiss();
        }
        volumePopup = null;
    }

    public void hideSeek() {
        if (seekPopup != null && seekPopup.isShowing()) {
            // Unlike volume and brightness, the seek popup is closed immediately.
            seekPopup.dismiss();
        }
        seekPopup = null;
    }

    public void showVolume(int progress) {
        notifyListener();
        if (volumePopup == null) {
            volumePopup = new VolumePopup(anchor.getContext());
        }
        // Comes after the lazy creation so the popup just made is the one spared.
        dismissOthers(volumePopup);
        volumePopup.showProgress(anchor, progress);
    }

    /**
     * Dismisses and forgets every held popup except the one given; passing null closes all three.
     */
    public void dismissOthers(CenterPopup popup) {
        if (popup != seekPopup && seekPopup != null) {
            seekPopup.dismiss();
            seekPopup = null;
        }
        if (popup != brightnessPopup && brightnessPopup != null) {
            brightnessPopup.dismiss();
            brightnessPopup = null;
        }
        if (popup != volumePopup && volumePopup != null) {
            volumePopup.dismiss();
            volumePopup = null;
        }
    }

    public void showBrightness(int progress) {
        notifyListener();
        if (brightnessPopup == null) {
            brightnessPopup = new BrightnessPopup(anchor.getContext());
        }
        dismissOthers(brightnessPopup);
        brightnessPopup.showProgress(anchor, progress);
    }

    /**
     * duration, seekPosition and currentPosition are passed straight to SeekPopup.update.
     */
    public void showSeek(long duration, long seekPosition, long currentPosition) {
        notifyListener();
        if (seekPopup == null) {
            seekPopup = new SeekPopup(anchor.getContext());
        }
        dismissOthers(seekPopup);
        seekPopup.update(anchor, duration, seekPosition, currentPosition);
    }

    public interface Listener {
        void onBeforePopupShown();
    }
}
