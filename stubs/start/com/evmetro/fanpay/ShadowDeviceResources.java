// Host part, for Robolectric as the app's host here (src/test/resources/robolectric.properties
// names it): a device reads getIdentifier("@drawable/name", null, package) as "drawable/name",
// and Robolectric's resources do not drop the '@'; this drops it as a device does.
package com.evmetro.fanpay;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.ResourcesImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscResourcesImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = ResourcesImpl.class, isInAndroidSdk = false, minSdk = 24)
public class ShadowDeviceResources extends ShadowArscResourcesImpl {
    @RealObject
    private ResourcesImpl real;

    @Implementation
    public int getIdentifier(String name, String defType, String defPackage) {
        // Only a single leading '@' is dropped. Any other name, along with defType and defPackage,
        // reaches ResourcesImpl's own method unchanged.
        return reflector(ResourcesImplDirect.class, real)
                .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(ResourcesImpl.class)
    interface ResourcesImplDirect {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
