/*
 * Extends AdWhirl's layout interface with three more event callbacks, which implementers must
 * provide.
 */
package com.ValdeVio.util;

import com.adwhirl.AdWhirlLayout;

public interface MyCustomAdWhirlInterface extends AdWhirlLayout.AdWhirlInterface {
    public void performEventAdLantis();
    public void performEventMicroAd();
    public void performEventMediba();
    }
