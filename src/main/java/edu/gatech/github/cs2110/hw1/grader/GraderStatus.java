/*
 * Declares the status a grader reports for each test: pass or fail, why a failure happened (test
 * or its class, failed or aborted), and the JUnit test identifier and any thrown error.
 */
package edu.gatech.github.cs2110.hw1.grader;

import java.util.Optional;

import org.junit.platform.launcher.TestIdentifier;

public interface GraderStatus {

    public static enum TestRunStatus {
        PASS, FAIL;
    }

    public static enum FailReason {
        TEST_FAILED, // test failed
        TEST_ABORTED, // test aborted
        CONTAINER_FAILED, // test class failed
        CONTAINER_ABORTED, // test class aborted
    }

    public static interface TestStatus {

        public TestIdentifier getTestIdentifier();

        public TestRunStatus getTestRunStatus();

        public Optional<FailReason> getFailReason();

        public Optional<Throwable> getThrowable();
    }
}
