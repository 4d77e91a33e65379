/*
 * Lets the permission aspect run the deferred login step: run unpacks the builder and join point
 * held in its state and calls PrivacyPolicy.Builder.startLoginBody.
 */
package com.evteria.quwen.ui.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyPolicy$Builder$AjcClosure3 extends AroundClosure {

    public PrivacyPolicy$Builder$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) getState();

        PrivacyPolicy.Builder.startLoginBody((PrivacyPolicy.Builder) state[0], (JoinPoint) state[1]);
        return null;
    }
}
