/*
 * Tests how CCArea.setClickArea parses a JSON array of width, height, x and y objects into
 * ccRectList.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCAreaTest {

    @Test
    public void validListReplacesTheOldOne() {
        // A second valid list replaces the first: two rects and then one leave exactly the single
        // rect 10, 20, 30, 40.
        CCArea.setClickArea("[{\"width\":1,\"height\":2,\"x\":3,\"y\":4},{\"width\":5,\"height\":6,\"x\":7,\"y\":8}]");
        CCArea.setClickArea("[{\"width\":10,\"height\":20,\"x\":30,\"y\":40}]");

        assertEquals(1, CCArea.ccRectList.size());
        CCRect rect = CCArea.ccRectList.get(0);
        assertEquals(10, rect.width);
        assertEquals(20, rect.height);
        assertEquals(30, rect.x);
        assertEquals(40, rect.y);
    }

    @Test
    public void malformedEntryKeepsTheRectsParsedBeforeIt() {
        // The second entry lacks height, so parsing keeps the rect before it (x 3) and drops both
        // that entry and the valid third, leaving one rect.
        CCArea.setClickArea("[{\"width\":1,\"height\":2,\"x\":3,\"y\":4},{\"width\":5,\"x\":7,\"y\":8},{\"width\":9,\"height\":9,\"x\":9,\"y\":9}]");

        assertEquals(1, CCArea.ccRectList.size());
        assertEquals(3, CCArea.ccRectList.get(0).x);
    }
}
