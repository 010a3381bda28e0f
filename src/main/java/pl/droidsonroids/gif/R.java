package pl.droidsonroids.gif;

public final class R {

    public static final class attr {
        public static final int freezesAnimation = 0x7f0400b8;
        public static final int gifSource = 0x7f0400ba;
        public static final int isOpaque = 0x7f0400cd;
        public static final int loopCount = 0x7f040128;

        private attr() {}
    }

    public static final class styleable {
        /**
         * <p>Attributes that can be used with a <code>GifTextureView</code>.
         * @attr ref pl.droidsonroids.gif.R.styleable#GifTextureView_gifSource pl.droidsonroids.gif:gifSource
         * @attr ref pl.droidsonroids.gif.R.styleable#GifTextureView_isOpaque pl.droidsonroids.gif:isOpaque
         */
        public static final int[] GifTextureView = {
            0x7f0400ba, 0x7f0400cd
        };
        /**
         * <p>This symbol is the offset where the {@link pl.droidsonroids.gif.R.attr#gifSource}
         * attribute's value can be found in the {@link #GifTextureView} array.
         * @attr name pl.droidsonroids.gif:gifSource
         */
        public static final int GifTextureView_gifSource = 0;
        /**
         * <p>This symbol is the offset where the {@link pl.droidsonroids.gif.R.attr#isOpaque}
         * attribute's value can be found in the {@link #GifTextureView} array.
         * @attr name pl.droidsonroids.gif:isOpaque
         */
        public static final int GifTextureView_isOpaque = 1;
        /**
         * <p>Attributes that can be used with a <code>GifView</code>.
         * @attr ref pl.droidsonroids.gif.R.styleable#GifView_freezesAnimation pl.droidsonroids.gif:freezesAnimation
         * @attr ref pl.droidsonroids.gif.R.styleable#GifView_loopCount pl.droidsonroids.gif:loopCount
         */
        public static final int[] GifView = {
            0x7f0400b8, 0x7f040128
        };
        /**
         * <p>This symbol is the offset where the {@link pl.droidsonroids.gif.R.attr#freezesAnimation}
         * attribute's value can be found in the {@link #GifView} array.
         * @attr name pl.droidsonroids.gif:freezesAnimation
         */
        public static final int GifView_freezesAnimation = 0;
        /**
         * <p>This symbol is the offset where the {@link pl.droidsonroids.gif.R.attr#loopCount}
         * attribute's value can be found in the {@link #GifView} array.
         * @attr name pl.droidsonroids.gif:loopCount
         */
        public static final int GifView_loopCount = 1;

        private styleable() {}
    }
}
