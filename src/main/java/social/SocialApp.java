package social;

/**
 * The social apps that SocialPageLauncher opens, each with its package name.
 */
public enum SocialApp {
    DouYin("com.ss.android.ugc.aweme"),
    Facebook("com.facebook.katana"),
    Instagram("com.instagram.android"),
    Messenger("com.facebook.orca"),
    SnapChat("com.snapchat.android"),
    Twitter("com.twitter.android");

    private final String packageName;

    SocialApp(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
