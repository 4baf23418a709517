/*
 * JUnit test that reads an image file from the working directory before each test, then checks
 * that its width and height both fall within a fixed pixel range.
 */
package edu.gatech.github.cs2110.hw1.grader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class HeadshotGrader {

    private static String filename = "headshot.jpg";

    private static BufferedImage bimg;

    private static File fimg;

    @BeforeEach
    public void setup() throws Exception {
        System.out.printf("Conditions that must be met for \"%s\" to run\n-\"%s\" file exists\n", HeadshotGrader.class.getName(), filename);

        fimg = new File(filename);
        bimg = ImageIO.read(fimg);
    }

    @Test
    public void test_headshot_dimensions() {
        var width  = bimg.getWidth();
        var height = bimg.getHeight();

        // Both bounds are inclusive, so 240 and 4096 pass while 239 and 4097 fail; height is held
        // to the same range.
        Assertions.assertTrue(width  >= 240 && width  <= 4096);
        Assertions.assertTrue(height >= 240 && height <= 4096);
    }

}
