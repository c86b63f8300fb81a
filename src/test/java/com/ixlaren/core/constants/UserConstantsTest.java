package com.ixlaren.core.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user-type codes every request carries (the server's contract): a kiosk and the spinner's prompt have none. */
@RunWith(RobolectricTestRunner.class)
public class UserConstantsTest {

    @Test
    public void typeCodes() throws Exception {
        String[][] codes = {{"Retailer", "1"}, {"Stockist", "2"}, {"Salesman", "3"}, {"Customer", "7"}};
        for (String[] c : codes) {
            assertEquals(c[0], c[1], UserConstants.getUserTypeValue(c[0]));
            assertEquals(c[0], c[1], UserConstants.USER_TYPE_LIST_WITH_SELECT_TYPE.getString(c[0]));
        }
        // the login screen's prompt is a key with an empty code, so it is refused as an empty field
        assertEquals("", UserConstants.USER_TYPE_LIST_WITH_SELECT_TYPE.getString("Select User"));
        // a kiosk signs in with the customer code but is stored as "Kiosk": its requests carry no code
        assertEquals("", UserConstants.getUserTypeValue("Kiosk"));
        assertEquals("", UserConstants.getUserTypeValue("Select User"));
        assertEquals("", UserConstants.getUserTypeValue(null));
    }
}
