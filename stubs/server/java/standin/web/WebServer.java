/*
 * Stand-in for the maker's web server (alarm.company.example:8443 and media.example:8443), which can't be had.
 * HTTPS on 127.0.0.1:8443 with the certificate in stubs/server/web/standin.p12 (its SAN names both hosts):
 * - GET /myPage/... serves the files under stubs/server/web/myPage (the company news list, the news pages and
 *   images, the four advertisement images);
 * - POST /myPage/send.exception stores the form field "message" (a crash report) as a new file in
 *   target/crash-reports and answers "ok".
 * The JVM that runs the app resolves both names through stubs/hosts (-Djdk.net.hosts.file) and trusts the
 * certificate through stubs/server/web/truststore.p12 (-Djavax.net.ssl.trustStore, password "standin").
 * Paths are relative to the project's root. Run alone: java -cp target/test-classes standin.web.WebServer
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServer
{
	public static final int PORT = 8443;
	/** The served files and the key store. */
	public static final File ROOT = new File("stubs/server/web");
	/** Where each posted crash report lands, one file each. */
	public static final File REPORTS = new File("target/crash-reports");

	private static HttpsServer server;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws Exception
	{
		if (server != null)
			return;
		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(ROOT, "standin.p12")))
		{
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.createContext("/myPage/", WebServer::serveFile);
		s.createContext("/myPage/send.exception", WebServer::storeReport);
		s.start();
		server = s;
	}

	private static void serveFile(HttpExchange ex) throws IOException
	{
		File file = new File(ROOT, ex.getRequestURI().getPath()).getCanonicalFile();
		if (!file.getPath().startsWith(new File(ROOT, "myPage").getCanonicalPath()) || !file.isFile())
		{
			answer(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = file.getName();
		String type = name.endsWith(".jpg") ? "image/jpeg"
				: name.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
		answer(ex, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static void storeReport(HttpExchange ex) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0;)
			body.write(buf, 0, n);
		String message = null;
		for (String pair : body.toString("UTF-8").split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0 && "message".equals(pair.substring(0, eq)))
				message = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
		}
		if (message == null)
		{
			answer(ex, 400, "text/plain", "no message".getBytes(StandardCharsets.UTF_8));
			return;
		}
		REPORTS.mkdirs();
		File report = File.createTempFile("report-", ".txt", REPORTS);
		Files.write(report.toPath(), message.getBytes(StandardCharsets.UTF_8));
		answer(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception
	{
		start();
		System.out.println("web stand-in on https://127.0.0.1:" + PORT + ", crash reports in " + REPORTS.getAbsolutePath());
	}
}
