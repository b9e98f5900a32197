/*
 * Runs ExampleScenario through JUnit, prints each failure's trace, and exits with status 0 when
 * all passed or 1 otherwise.
 */
package com.selsalio.haofansdk.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Does Unity's part: runs ExampleScenario under Robolectric, which reads commands from standard input
 * (or from the file named as the first argument).
 */
public class ExampleMain {
    public static void main(String[] args) {
        // An empty first argument counts as none, so the commands come from standard input.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("example.commands", args[0]);
        }
        Result result = JUnitCore.runClasses(ExampleScenario.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
