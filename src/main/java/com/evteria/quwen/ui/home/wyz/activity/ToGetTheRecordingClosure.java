/*
 * Holds the activity and join point handed to PermissionsAspect and, when the aspect runs it,
 * calls AnswerOneActivity's recording-setup body with them, returning null.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ToGetTheRecordingClosure extends AroundClosure {
    public ToGetTheRecordingClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        AnswerOneActivity.ToGetTheRecordingTwo_aroundBody0((AnswerOneActivity) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
