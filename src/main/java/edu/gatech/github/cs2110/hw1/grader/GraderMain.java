/*
 * Builds one JUnit Platform discovery request for the package GraderMain sits in and runs it. The
 * listener turns each finished test or grader class into a Status in a list it shares with the
 * loop below. execute returns only after the run ends, so that loop sees every result, in the
 * order the results finished.
 */
package edu.gatech.github.cs2110.hw1.grader;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.TestSource;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.engine.support.descriptor.MethodSource;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;

import edu.gatech.github.cs2110.hw1.grader.GraderStatus.FailReason;
import edu.gatech.github.cs2110.hw1.grader.GraderStatus.TestRunStatus;
import edu.gatech.github.cs2110.hw1.grader.GraderStatus.TestStatus;

/**
 * Runs every grader class of this package on the files in the working directory, then prints one
 * line a test and a grader class, and the tally.
 */
public class GraderMain {

    /**
     * The components carry TestStatus's getter names, so the accessors the record generates serve
     * as that interface's methods.
     */
    record Status(TestIdentifier getTestIdentifier, TestRunStatus getTestRunStatus, Optional<FailReason> getFailReason, Optional<Throwable> getThrowable) implements TestStatus {
    }

    public static void main(String[] args) {
        List<TestStatus> statuses = new ArrayList<>();

        LauncherDiscoveryRequest request = LauncherDiscoveryRequestBuilder.request()
            .selectors(DiscoverySelectors.selectPackage(GraderMain.class.getPackageName()))
            .build();

        LauncherFactory.create().execute(request, new TestExecutionListener() {
            @Override
            public void executionFinished(TestIdentifier id, TestExecutionResult result) {
                // The engine itself finishes too; only tests and grader classes are results.
                if(!id.isTest() && !(id.getSource().orElse(null) instanceof ClassSource)) {
                    return;
                }
                var throwable = result.getThrowable();
                // FAILED and ABORTED both become FAIL, and only the reason keeps which one it was
                // and whether a test or a whole class failed; for example, UmbrellaGrader gives
                // CONTAINER_FAILED when its subcircuit is missing.
                statuses.add(switch(result.getStatus()) {
                    case SUCCESSFUL -> new Status(id, TestRunStatus.PASS, Optional.empty(), Optional.empty());
                    case FAILED -> new Status(id, TestRunStatus.FAIL, Optional.of(id.isTest() ? FailReason.TEST_FAILED : FailReason.CONTAINER_FAILED), throwable);
                    case ABORTED -> new Status(id, TestRunStatus.FAIL, Optional.of(id.isTest() ? FailReason.TEST_ABORTED : FailReason.CONTAINER_ABORTED), throwable);
                });
            }
        });

        int passed = 0;
        for(TestStatus status : statuses) {
            TestSource source = status.getTestIdentifier().getSource().orElseThrow();
            // A test prints with its class and method, for example XorGrader test_xor_0_1_result;
            // a class node has a ClassSource and prints as the class alone.
            String line = source instanceof MethodSource method
                ? simpleName(method.getClassName()) + " " + method.getMethodName()
                : simpleName(((ClassSource) source).getClassName());
            if(status.getTestRunStatus() == TestRunStatus.PASS) {
                passed++;
                System.out.println("PASS " + line);
            } else {
                // Every FAIL status got a reason in the listener, so orElseThrow holds; a missing
                // throwable or a null message prints as null.
                System.out.printf("FAIL %s (%s): %s\n", line, status.getFailReason().orElseThrow(), status.getThrowable().map(Throwable::getMessage).orElse(null));
            }
        }
        System.out.printf("%d passed, %d failed\n", passed, statuses.size() - passed);
    }

    /**
     * Keeps what follows the last dot, so a.b.XorGrader gives XorGrader; with no dot, lastIndexOf
     * is -1 and the whole name comes back.
     */
    private static String simpleName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
