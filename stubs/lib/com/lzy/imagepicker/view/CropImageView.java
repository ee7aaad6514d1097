package com.lzy.imagepicker.view;

/**
 * Stand-in for the lzy ImagePicker's crop view; only its crop-frame shape is used, as a setting.
 */
public final class CropImageView {
    private CropImageView() {
    }

    public enum Style {
        CIRCLE
    }
}
