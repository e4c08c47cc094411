/*
 * Checks under the app's Robolectric runner that the start and frame layouts inflate with their
 * texts, that every drawable has a size and the expected colours, and that the dictionary database
 * the app copies answers trade and region lookups. The database test sets the static
 * SQLConnection.DATABASE_NAME, and that value stays set for later tests in the same JVM.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.ld.dao.SQLConnection;
import com.fc.ld.dao.TeamSearchAddressDao;
import com.fc.ld.dao.WorkTypeDao;
import com.fc.ld.utils.CopyDB;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The resources and the local dictionary the start screen sets up. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {

    @Test
    public void startLayoutAndScreenFrameInflate() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        // There is no parent, so the root stands alone, and its first child must be the title
        // text.
        ViewGroup start = (ViewGroup) inflater.inflate(R.layout.activity_start, null);
        assertEquals("飞工", ((TextView) start.getChildAt(0)).getText().toString());

        // BaseActivity's frame: the content goes into frame_content, the bottom bar beside it
        View frame = inflater.inflate(R.layout.activity_main, null);
        LinearLayout content = (LinearLayout) frame.findViewById(R.id.frame_content);
        // Passing content as parent with attachToRoot false only lends the page its layout
        // parameters; addView is what puts the page into the frame.
        content.addView(inflater.inflate(R.layout.activity_edit_pwd, content, false));
        assertTrue(frame.findViewById(R.id.but_edit_pwd_submit) != null);
        assertEquals("订单", ((TextView) frame.findViewById(R.id.tex_order)).getText().toString());
    }

    /** stand-in art: every image has a size to show; those the code decodes are bitmaps; a control's states differ */
    @Test
    public void imagesShowAndStatesDiffer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each static field of R.drawable is an id, so getInt(null) reads it without an instance.
        for (java.lang.reflect.Field image : R.drawable.class.getFields()) {
            Drawable drawable = context.getResources().getDrawable(image.getInt(null));
            assertTrue(image.getName(), drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0);
            // A shape's fill must be opaque because its top byte is alpha: 0x80ffffff gives 0x80
            // and fails, while 0xff passes.
            assertTrue(image.getName(), !(drawable instanceof GradientDrawable)
                    || ((GradientDrawable) drawable).getColor().getDefaultColor() >>> 24 == 0xff);
        }
        for (int decoded : new int[] {R.drawable.ima_tx_mr, R.drawable.ima_tx_nan, R.drawable.ima_tx_nv,
                R.drawable.icon_gcoding, R.drawable.icon_marka, R.drawable.order_grade_1, R.drawable.order_grade_10}) {
            TypedValue file = new TypedValue();
            // With resolveRefs true, string holds the resolved file path, so the .png ending shows
            // these ids are bitmaps rather than XML shapes.
            context.getResources().getValue(decoded, file, true);
            assertTrue(file.string.toString(), file.string.toString().endsWith(".png"));
        }
        int[][] states = {{R.drawable.on, R.drawable.off}, {R.drawable.team_member_detail_on, R.drawable.team_member_detail_off},
                {R.drawable.image_regist_on, R.drawable.image_regist_off}, {R.drawable.radio_sel, R.drawable.radio},
                {R.drawable.mainmenu_dot_active, R.drawable.mainmenu_dot_inactive},
                {R.drawable.mainnavi_indexselect, R.drawable.mainnavi_index}, {R.drawable.mainnavi_person_select, R.drawable.mainnavi_person},
                {R.drawable.ima_roleoption_grdj, R.drawable.ima_roleoption_grwxz}, {R.drawable.register_gzdj, R.drawable.register_gzwxz},
                {R.drawable.paixu_xz_zx, R.drawable.paixu_xz_dx, R.drawable.paixu_wxz_zx}};
        for (int[] control : states) {
            java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
            for (int state : control) {
                // The cast needs each state to be a shape drawable, and the set keeps only
                // distinct colours, so two states of one colour shrink it.
                colours.add(((GradientDrawable) context.getResources().getDrawable(state)).getColor().getDefaultColor());
            }
            // For example, three paixu states where two share a colour give size 2 against 3 and
            // fail.
            assertEquals(context.getResources().getResourceEntryName(control[0]), control.length, colours.size());
        }
    }

    @Test
    public void copiedDatabaseAnswersTheDictionaries() {
        Context context = RuntimeEnvironment.getApplication();
        // The name is set before UrlDB and the DAOs run, so all of them use it.
        SQLConnection.DATABASE_NAME = "13800000002";
        new CopyDB(context).isExistsCreate(SQLConnection.UrlDB(context));

        WorkTypeDao works = new WorkTypeDao(context);
        assertEquals(2, works.createTeamFindAllHY().size());
        List<Map<String, Object>> trades = works.createTeamFindAllGZ("01");
        assertEquals(2, trades.size());
        assertEquals("瓦工", trades.get(0).get("gzmc"));

        TeamSearchAddressDao regions = new TeamSearchAddressDao(context);
        assertEquals(2, regions.findByCodeAddress("1").size());
        assertEquals("长沙市", regions.findByCodeAddress("430000").get(0).get("xzqmc"));
        // A partial name matches, and xzqhs chains code and name from province through city to
        // district.
        assertEquals("430000,湖南省,430100,长沙市,430102,芙蓉区",
                regions.findByAddressName("芙蓉").get(0).get("xzqhs"));
    }
}
