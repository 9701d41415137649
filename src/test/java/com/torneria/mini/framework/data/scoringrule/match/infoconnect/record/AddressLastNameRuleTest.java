/*
 * Checks the scores that the AddressLastNameRule bean from the InfoconnectTestConfiguration.xml
 * Spring context gives to pairs of consumer record mocks. A Spring context is built once before
 * the tests and the rule is fetched from it. Each test then builds a source and a target that
 * differ in one or two constructor arguments, passes them to calculateScore and compares the
 * double result with an expected value. The context is closed once, after all tests have run.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

@SuppressWarnings("javadoc")
public class AddressLastNameRuleTest {
	/**
	 * Held as the interface type, so the teardown must cast it to ConfigurableApplicationContext
	 * to reach close().
	 */
	private ApplicationContext context;
	private AddressLastNameRule addressLastNameRule;
	/**
	 * Absolute tolerance for assertEquals, so an expected 0.94 passes for any result from 0.939 to
	 * 0.941.
	 */
	private static final double DELTA = 1E-3;

	/**
	 * Runs once before any test method of the class, so every test calls the same rule object.
	 */
	@BeforeClass
	public void beforeClass() {
		context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
		// Looks the bean up by the name AddressLastNameRule. If the XML gives that name to a bean
		// of another type, the cast throws ClassCastException and TestNG skips the tests.
		addressLastNameRule = (AddressLastNameRule) context.getBean("AddressLastNameRule");
	}

	/**
	 * Runs once after the last test and releases the beans the context created.
	 */
	@AfterClass
	public void afterClass() {
		((ConfigurableApplicationContext) context).close();
	}

	/**
	 * Records with every argument identical are expected to score exactly 1.0.
	 */
	@Test
	public void getScore() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Only the third argument differs, and the expected score stays at 1.0.
	 */
	@Test
	public void getScoreDifferentPhone() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789872211", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Only the first argument differs, and the score is still expected to be a full 1.0.
	 */
	@Test
	public void getScoreDifferentFirstName() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("Dan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * The second argument drops one letter, from smith to smth, and the expected score falls to
	 * 0.94 rather than to zero.
	 */
	@Test
	public void getScoreLastNameChange() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smth", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.94, DELTA);
	}

	/**
	 * A wholly different second argument, smith against Adams, is expected to drive the score to
	 * 0.0.
	 */
	@Test
	public void getScoreLastNameDifferent() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "Adams", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	/**
	 * An empty second argument on the target is expected to give 0.0, the same as a wholly
	 * different one.
	 */
	@Test
	public void getScoreLastNameEmpty() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	/**
	 * Same as the empty case but with null, which calculateScore is expected to take without
	 * throwing and to score 0.0.
	 */
	@Test
	public void getScoreLastNameNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", null, "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	/**
	 * Combines the smth change with the eleventh argument going from woburn to wobun. The expected
	 * 0.94 equals the last-name-only case, so the second change is expected to cost nothing.
	 */
	@Test
	public void getScoreAddressChange() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smth", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "wobun", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.94, DELTA);
	}

	/**
	 * Combines smth with the tenth argument going from 02143 to 02100. The expected 0.8231999 is
	 * below the 0.94 for smth alone, so this change does lower the score; with DELTA, any value
	 * from about 0.8222 to 0.8242 passes.
	 */
	@Test
	public void getScoreDifferentZipcode() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smth", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02100", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.8231999, DELTA);
	}

	/**
	 * The sixth argument is the empty string here, not null. An otherwise identical pair is
	 * expected to score 0.0.
	 */
	@Test
	public void getScoreAddressCityNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	/**
	 * The tenth argument is empty on the target only, which is again expected to give 0.0 even
	 * though every other argument matches.
	 */
	@Test
	public void getScoreZipcodeNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "", "woburn", "ma", "1");
		double recordScore = addressLastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}
}
