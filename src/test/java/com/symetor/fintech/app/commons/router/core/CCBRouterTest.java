/*
 * Checks CCBRouter's stored values. Values written through the set routes must still be read back
 * after init runs again, which is treated as a new process. A region saved with a validity that
 * has already run out must read back as empty strings.
 */
package com.symetor.fintech.app.commons.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCBRouterTest {

    @Test
    public void valuesSurviveANewProcess() {
        Context context = RuntimeEnvironment.getApplication();
        // Each write is a route built with named extras and sent with go().
        CCBRouter.getInstance().build("/GASPD/setToken").withString("token", "t-1").go();
        CCBRouter.getInstance().build("/GASPD/setAccountType").withString("accountType", "20").go();
        CCBRouter.getInstance().build("/GASPD/setFirstOpen").withBoolean("firstOpen", false).go();
        // A shared-preferences write names its file, key and text value.
        CCBRouter.getInstance().build("/GASPD/setObjectToShare").withString("spName", "sp")
                .withString("key", "k").withString("object", "[\"a\"]").go();

        // Calling init again makes the reads below come from storage rather than from anything
        // held since the writes.
        CCBRouter.init(context);
        assertEquals("t-1", CCBRouter.getInstance().build("/GASPD/getToken").value());
        assertEquals("20", CCBRouter.getInstance().build("/GASPD/getAccountType").value());
        // This read takes the context and returns a Boolean rather than a string.
        assertEquals(false, CCBRouter.getInstance().build("/GASPD/getFirstOpen").value(context));
        assertEquals("[\"a\"]", CCBRouter.getInstance().build("/GASPD/getObjectFromShare")
                .withString("spName", "sp").withString("key", "k").value());
        // A value never written reads back as null.
        assertNull(CCBRouter.getInstance().build("/GASPD/getUuid").value());
    }

    @Test
    public void regionReadsBackEmptyOnceItsValidTimeHasRunOut() throws InterruptedException {
        // The validity is read as milliseconds by this test: 3600000 is one hour, so the name is
        // readable right away.
        CCBRouter.getInstance().build("/GASPD/setRegionData").withString("regionCode", "430100000000")
                .withString("regionName", "长沙市").withLong("regionValidTime", 3600000L).go();
        assertEquals("长沙市", CCBRouter.getInstance().build("/GASPD/getRegionName").value());

        // Same region again, with a validity of just 1 ms.
        CCBRouter.getInstance().build("/GASPD/setRegionData").withString("regionCode", "430100000000")
                .withString("regionName", "长沙市").withLong("regionValidTime", 1L).go();
        // Sleeping 10 ms outlasts that validity before the router is set up again.
        Thread.sleep(10);
        CCBRouter.init(RuntimeEnvironment.getApplication());
        // An expired region gives empty strings for both name and code, not null.
        assertEquals("", CCBRouter.getInstance().build("/GASPD/getRegionName").value());
        assertEquals("", CCBRouter.getInstance().build("/GASPD/getRegionCode").value());
    }
}
