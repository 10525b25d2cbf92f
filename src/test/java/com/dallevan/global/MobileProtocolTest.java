/*
 * Checks MobileProtocol's framing. getProtocol wraps JSON text in a delimited, length-prefixed
 * frame, and pushProtocol buffers incoming text. Each getProtocolFrame call returns one complete
 * payload, or an empty result when no complete frame is buffered.
 */
package com.dallevan.global;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MobileProtocolTest
{
	@Test
	public void frameBuiltByGetProtocolIsCutBackOut()
	{
		String json = "{\"command\":\"req_mr_login\",\"username\":\"张三\"}";
		String frame = MobileProtocol.getProtocol(json);
		assertEquals("<<<<" + (json.length() + 2) + "," + json + ">>>>\n", frame);
		MobileProtocol p = new MobileProtocol();
		p.pushProtocol(frame);
		assertEquals(json, p.getProtocolFrame());
		assertEquals("", p.getProtocolFrame());
	}

	@Test
	public void framesSplitJoinedAndPrefixed()
	{
		MobileProtocol p = new MobileProtocol();
		// Text before the first frame start is dropped, and a frame split across two pushes comes
		// out only after its end arrives.
		p.pushProtocol("noise<<<<7,{\"a\":1");
		assertEquals("", p.getProtocolFrame());
		p.pushProtocol("}>>>>\n<<<<7,{\"b\":2}>>>>\n<<<<7,{\"c\":3}>>>>\n");
		assertEquals("{\"a\":1}", p.getProtocolFrame());
		assertEquals("{\"b\":2}", p.getProtocolFrame());
		assertEquals("{\"c\":3}", p.getProtocolFrame());
		assertEquals("", p.getProtocolFrame());
	}

	@Test
	public void wordCountCountsWideCharactersTwice()
	{
		// '中' counts 2, so "ab中" gives 4; characters up to U+00FF, such as é and ÿ, count 1 each.
		assertEquals(4, MobileProtocol.getWordCount("ab中"));
		assertEquals(3, MobileProtocol.getWordCount("aé\u00ff"));
		assertEquals(0, MobileProtocol.getWordCount(""));
	}
}
