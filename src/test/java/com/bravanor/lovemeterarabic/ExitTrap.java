package com.bravanor.lovemeterarabic;

import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

/**
 * Lets a test or the start go on behind MainActivity's package-name check: System.exit throws
 * here instead of ending the JVM.
 */
public class ExitTrap extends SecurityManager {
    private Integer status;

    /**
     * Allows everything else, so installing this manager changes only System.exit.
     */
    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkExit(int status) {
        // The code is kept before throwing, because setup sees only the exception.
        this.status = status;
        throw new SecurityException("System.exit(" + status + ")");
    }

    /** Starts the activity as Android does; returns the code it exited with, or null. */
    public static Integer setup(ActivityController<?> controller) {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // Without a recorded exit, the exception is a real failure.
            if (trap.status == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
        }
        return trap.status;
    }
}
