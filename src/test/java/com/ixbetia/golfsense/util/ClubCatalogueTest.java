/*
 * Checks the club specs, pictures and length text that the club managers and providers read from
 * the plist catalogue. Every lookup goes by type, sub-type, make and model ids. The model id is
 * taken from the make's model list, not fixed in the test. Length text depends on the unit of the
 * user set on GlobalState, which useUnit sets.
 */
package com.ixbetia.golfsense.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The club screens name a club's type, make, model, shaft, flex, loft and length from the plist
 * catalogue in the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCatalogueTest {

    @Before
    public void setUp() {
        StaticState.reset();
    }

    @Test
    public void addClubScreenNamesASevenIronFromTheCatalogue() {
        useUnit(1);
        // type 4 (iron), sub-type 7, make 1, as picked on the type and make wheels
        assertEquals("Iron", ClubTypeManager.getInstance().getTypeName(4));
        // The sub-type name map is keyed by type id and then by sub-type id, and its values come
        // back untyped, hence the cast.
        assertEquals("7 Iron", ((HashMap) ClubSubTypeManager.getInstance().getSubTypeNameMap().get(4)).get(7));
        assertEquals("7 Iron", ClubSubTypeManager.getInstance().getSubTypeDisplayName(4, 7));
        assertEquals("Fairline", ClubMakeProvider.getInstance().getMakeName(1));

        // the model wheel lists the make's models, then the second is chosen (showModelDialog)
        NSArray models = (NSArray) ClubModelManager.getInstance().findModelByMake(4, 7, 1).get("Model_Type");
        // Index 1 picks the second model in the make's list. Model_ID is a plist object, so it
        // goes through toString before parsing.
        int modelId = Integer.parseInt(((NSDictionary) models.objectAtIndex(1)).get("Model_ID").toString());
        assertEquals("Control", ClubModelProvider.getInstance().getModelName(1, modelId));
        ClubModelManager manager = ClubModelManager.getInstance();
        assertEquals(95.2, manager.getLength(4, 7, 1, modelId), 0.001);
        assertEquals("Graphite", manager.getShaftText(4, 7, 1, modelId));
        // The flex text depends on the shaft, so the shaft id from getShaft is passed in.
        assertEquals("Stiff", manager.getFlexText(4, 7, 1, modelId, manager.getShaft(4, 7, 1, modelId)));
        assertEquals("46°", manager.getLoftText(4, 7, 1, modelId));
        // With unit 1 the stored 95.2 shows as whole centimetres, 95, with two spaces before the
        // unit.
        assertEquals("95  cm", manager.formatLength(manager.getLength(4, 7, 1, modelId)));
        assertEquals(R.drawable.club4_640_418, manager.getImageResId(4, 7, 1, modelId, "640_418"));
        assertEquals("[Steel, Graphite]", ShaftProvider.getInstance().getShaftNames().toString());
    }

    @Test
    public void unknownMakeOrModelFindsNoSpecsAndShowsTheDefaultPicture() {
        // An unknown model id (99) or an unknown make id (9) finds no model.
        assertNull(ClubModelManager.getInstance().findModel(4, 7, 1, 99));
        assertNull(ClubModelManager.getInstance().findModel(4, 7, 9, 1));
        // With no model found, the picture is still the same type 4 image as the known seven iron.
        assertEquals(R.drawable.club4_640_418, ClubModelManager.getInstance().getImageResId(4, 7, 9, 1, "640_418"));
    }

    @Test
    public void lengthShowsInWholeCentimetresOrQuarterInches() {
        useUnit(1);
        // In centimetres, 71.5 rounds up to 72.
        assertEquals("72  cm", ClubModelManager.getInstance().formatLength(71.5));
        useUnit(0);
        // Unit 0 gives inches to the nearest quarter: 100 cm is about 39.37 in, giving 39.25, and
        // 95.2 cm is about 37.48 in, giving 37.50.
        assertEquals("39.25  in", ClubModelManager.getInstance().formatLength(100));
        assertEquals("37.50  in", ClubModelManager.getInstance().formatLength(95.2));
        // 101.4 cm is about 39.92 in, which rounds to a whole 40 and then shows one decimal, not
        // two.
        assertEquals("40.0  in", ClubModelManager.getInstance().formatLength(101.4));
    }

    /**
     * Makes current a fresh user with only the unit set. As the length test shows, 1 gives
     * centimetres and 0 gives inches.
     */
    private static void useUnit(int unit) {
        ZGUsersBean user = new ZGUsersBean();
        user.setUnit(unit);
        GlobalState.getInstance().setCurrentUser(user);
    }
}
