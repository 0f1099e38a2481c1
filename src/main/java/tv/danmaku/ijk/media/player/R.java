package tv.danmaku.ijk.media.player;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int ijkplayer_dummy = 2131755476;

        private string() {
        }
    }
}
