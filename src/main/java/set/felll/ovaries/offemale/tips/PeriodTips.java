/*
 * Holds the app's fixed Arabic strings and the side menu's label-to-icon table as public static
 * fields. The tip dialog, the share chooser, the about screen's link and the side menu list read
 * them. The static block fills the map once, when the class loads.
 */
package set.felll.ovaries.offemale.tips;

import java.util.LinkedHashMap;
import java.util.Map;

import set.felll.ovaries.offemale.R;

/**
 * The app's fixed texts: the health tips behind the toolbar's tip button, the share title, the
 * website link and the side menu's rows.
 */
public final class PeriodTips {

    /**
     * SideMenuTest taps the tip button once per entry and expects every entry shown, so adding a
     * tip also adds a tap to that test.
     */
    public static final String[] articles = {
            "اشربي كمية كافية من الماء خلال أيام الدورة، فهي تخفف الانتفاخ والصداع.",
            "المشي الخفيف وتمارين التمدد تساعد على تخفيف المغص.",
            "كمادة دافئة على أسفل البطن تريح العضلات وتخفف الألم.",
            "النوم الكافي يساعد على تحسين المزاج وتقليل التعب.",
            "قللي من الملح والكافيين قبل موعد الدورة لتخفيف الانتفاخ.",
            "تناولي الأطعمة الغنية بالحديد مثل السبانخ والعدس لتعويض ما يفقده الجسم.",
            "سجلي أعراضك كل يوم، فذلك يساعدك وطبيبتك على فهم دورتك."
    };

    public static final String shareLabel = "شاركي التطبيق";

    public static final String websiteUrl = "https://example.com/";

    /** Row label to its icon, in menu order; MenuFragment picks each row's action by the icon. */
    public static final Map<String, Integer> menuIcons = new LinkedHashMap<String, Integer>();

    static {
        // Insertion order is row order. SideMenuTest reads row 0 as the first key and taps rows 0
        // to 5 in this sequence, so reordering these changes which row each index reaches.
        menuIcons.put("التقويم", R.drawable.ic_menu_calendar);
        menuIcons.put("تواريخ الدورات", R.drawable.ic_menu_dates);
        menuIcons.put("الإعدادات", R.drawable.ic_menu_setting);
        menuIcons.put("عن التطبيق", R.drawable.ic_menu_info);
        menuIcons.put("مشاركة التطبيق", R.drawable.ic_menu_share);
        menuIcons.put("تطبيقات أخرى", R.drawable.ic_menu_app);
    }
}
