/*
 * Checks the scores that the AddressRule bean from InfoconnectTestConfiguration.xml gives to pairs
 * of consumer record mocks. The context and rule are built once before the tests, and every test
 * shares them. Each test varies some constructor arguments between a source and a target, then
 * compares calculateScore with an expected value within DELTA.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

@SuppressWarnings("javadoc")
public class AddressRuleTest {
	private ApplicationContext context;
	private AddressRule addressRule;
	/**
	 * Absolute tolerance for assertEquals, so 0.7665 accepts results from 0.7655 to 0.7675.
	 */
	private static final double DELTA = 1E-3;

	/**
	 * Runs once before the first test, so all tests share one context and one rule object.
	 */
	@BeforeClass
	public void beforeClass() {
		context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
		// Fetched by bean name and cast; a bean of another type under that name throws
		// ClassCastException during setup.
		addressRule = (AddressRule) context.getBean("AddressRule");
	}

	/**
	 * Fully identical records are expected to score 1.0.
	 */
	@Test
	public void getScore() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Only the third argument differs, and the expected score stays at 1.0.
	 */
	@Test
	public void getScoreDifferentPhone() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789872211", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Both the first and second arguments differ here, yet 1.0 is expected. The
	 * AddressLastNameRule bean scores a different second argument 0.0.
	 */
	@Test
	public void getScoreDifferentName() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("Dan", "David", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Only the eleventh argument changes, from woburn to wobun, and the expected score is still a
	 * full 1.0.
	 */
	@Test
	public void getScoreAddressChange() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "wobun", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Only the tenth argument changes, from 02143 to 01000, and the expected score drops all the
	 * way to 0.0.
	 */
	@Test
	public void getScoreZipcodeChange() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "01000", "woburn", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	/**
	 * Changes the sixth, tenth and eleventh arguments at once (georga, 02100, wobun) and expects
	 * 0.7665. So 02100 is not scored like 01000 in the zipcode change case.
	 */
	@Test
	public void getScoreAddressDifferent() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georga", "ave", "ne", "2", "02100", "wobun", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.7665, DELTA);
	}

	/**
	 * An empty sixth argument on the target alone is expected to give 0.0.
	 */
	@Test
	public void getScoreAddressCityNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	/**
	 * An empty tenth argument on the target alone is also expected to give 0.0.
	 */
	@Test
	public void getScoreZipcodeNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "", "woburn", "ma", "1");
		double recordScore = addressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.0, DELTA);
	}
}
