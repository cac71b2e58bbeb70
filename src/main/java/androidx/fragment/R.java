package androidx.fragment;

public final class R {
    public static final class color {
        public static final int notification_action_color_filter = 0x7f0600c1;
        public static final int notification_icon_bg_color = 0x7f0600c2;
        public static final int ripple_material_light = 0x7f0600cf;
        public static final int secondary_text_default_material_light = 0x7f0600d1;

        /**
         * Private constructor means this holder of resource IDs is never instantiated.
         */
        private color() {
        }
    }

    private R() {
    }
}
