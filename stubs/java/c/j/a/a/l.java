// Stand-in for the Android Image Cropper's string resource ids (its R.string, written as
// c.j.a.a.l). The cropper's strings are merged into the app's resources; their ids are pinned by
// res/values/public.xml and listed in app/res/StringIds.java (0x7f100086 for this one).
package c.j.a.a;

public final class l {

    public static final int pick_image_intent_chooser_title = 2131755142;

    private l() {
    }
}
