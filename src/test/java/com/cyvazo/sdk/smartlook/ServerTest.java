/*
 * Checks that no dashboard URL exists before setup. After changeServer(1) then changeServer(7),
 * the URL built at setup is expected to start with the US server followed by "/play/", so the
 * later call decides the region.
 */
package com.cyvazo.sdk.smartlook;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvazo.sdk.smartlook.core.SmartlookCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    @Test
    public void changeServerPicksTheRegionOfTheDashboardUrl() throws Exception {
        assertNull(Smartlook.getDashboardSessionUrl());
        Smartlook.changeServer(1);
        Smartlook.changeServer(7);
        Smartlook.setup("key");
        assertTrue(Smartlook.getDashboardSessionUrl().startsWith(SmartlookCore.US_SERVER + "/play/"));
    }
}
