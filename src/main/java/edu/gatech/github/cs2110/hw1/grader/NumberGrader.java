/*
 * JUnit test that only checks that a text file exists in the working directory; its contents are
 * never read.
 */
package edu.gatech.github.cs2110.hw1.grader;

import java.io.File;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class NumberGrader {

    private static String filename = "number.txt";

    private static File fp;

    @BeforeEach
    public void setup() throws Exception {
        System.out.printf("Conditions that must be met for \"%s\" to run\n-\"%s\" file exists\n", NumberGrader.class.getName(), filename);

        // A relative path, resolved against the JVM's working directory when exists() is called.
        fp = new File(filename);
    }

    @Test
    public void test_number_file_exists() {
        Assertions.assertTrue(fp.exists());
    }

}
