/*
 * Drives ProcessPanel both through the UIEnv, which builds it together with the main foot panel,
 * and directly. The tests check the accumulated text, the line copied to the foot panel, the
 * background chosen by message type and the System.out switch. An error sets the warning
 * background, a normal message restores the usual one, and no-change leaves it as it is.
 */
package com.belsanex.c3tool.ui.process;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.mainPanels.MainFootPanel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The process output as the UIEnv creates it for the server and the client. */
public class ProcessPanelTest {

	@BeforeAll
	static void headless() {
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	public void textGoesToTheOutputAndItsLastLineToTheFootPanel() {
		UIEnv uiEnv = new UIEnv();
		uiEnv.createMainFootPanel();
		uiEnv.createProcessPanel(null, uiEnv.getMainFootPanel());
		ProcessInterface output = uiEnv.getProcessOutput();
		ProcessPanel panel = uiEnv.getProcessPanel();
		MainFootPanel foot = uiEnv.getMainFootPanel();
		// Switched off so the test text is not printed to the console.
		output.setIsWritingToSystemOut(false);

		output.insertText("\n\rCreate Trace Log\n\r", ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
		// The text after this call ends with a blank "  " line, yet the foot panel shows "Unable
		// to load file": the last non-blank line, without its line breaks.
		output.insertText("Unable to load file\n\r  \n\r", ProcessConstantsInterface.MESSAGE_TYPE_ERROR);

		assertEquals("\n\rCreate Trace Log\n\rUnable to load file\n\r  \n\r", panel.getText());
		assertEquals("Unable to load file", foot.getFootText());
		assertEquals(uiEnv.globalColorTextFieldWarningBackground, panel.getInnerTextArea().getBackground(), "an error shows the warning colour");

		output.insertText("Started\n\r", ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
		assertEquals(uiEnv.globalColorTextFieldWarningBackground, panel.getInnerTextArea().getBackground(), "no-change keeps it");
		output.insertText("Running\n\r", ProcessConstantsInterface.MESSAGE_TYPE_NORMAL);
		assertEquals(uiEnv.globalColorTextFieldBackground, panel.getInnerTextArea().getBackground(), "a normal message restores it");
		assertEquals("Running", foot.getFootText());
	}

	@Test
	public void systemOutGetsTheTextOnlyWhileSwitchedOn() {
		ProcessPanel panel = new ProcessPanel();
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is replaced by a capturing stream and restored in finally so later tests keep
		// the real console.
		System.setOut(new PrintStream(out, true));
		try {
			panel.setIsWritingToSystemOut(false);
			panel.insertText("already printed\n", ProcessConstantsInterface.MESSAGE_TYPE_NORMAL);
			panel.setIsWritingToSystemOut(true);
			panel.insertText("new text\n", ProcessConstantsInterface.MESSAGE_TYPE_NORMAL);
		} finally {
			System.setOut(old);
		}
		// Only the text inserted after switching on reached System.out, while the panel kept both
		// texts.
		assertEquals("new text\n", out.toString());
		assertEquals("already printed\nnew text\n", panel.getText());
	}
}
