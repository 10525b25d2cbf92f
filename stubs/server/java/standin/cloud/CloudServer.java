/*
 * STAND-IN for the cloud "mobile receive" server that relays the app's commands to alarm panels. That
 * server can't be had and is not rebuilt: this plain TCP server on 127.0.0.1 speaks the app's
 * <<<<N,json>>>> framing (docs/protocol.md §2), answers req_mr_connectserver at once with a jump to its
 * own address and port, serves every command on every connection from CloudModel, pushes rsp_ar_upload
 * events to the apps that watch a panel, and sends a heartbeat on idle links.
 *
 * Alone:  java standin.cloud.CloudServer [port]   then type "alarm <serial> [zone]" or "quit".
 * Tests:  CloudServer.start(0), getPort(), raiseAlarm(serial, zone), password(mobile), online(mobile),
 *         feedback(mobile), stop().
 */
package standin.cloud;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CloudServer
{
	public static final String DATA = "stubs/server/cloud-data.json";
	static final int IDLE_MS = 20000;	// the app drops a link after 60 s without data

	private final ServerSocket listener;
	private final CloudModel model;
	private final List<Link> links = new CopyOnWriteArrayList<>();

	/** One app connection; mobile is the number its last request carried, which decides the events it gets. */
	private class Link
	{
		final Socket socket;
		volatile String mobile;

		Link(Socket socket)
		{
			this.socket = socket;
		}

		synchronized void send(JsonObject frame)
		{
			String json = frame.toString();
			int n = 0;
			for (char c : json.toCharArray())
				n += c <= 255 ? 1 : 2;	// the app's length rule (MobileProtocol.getWordCount)
			try {
				OutputStream out = socket.getOutputStream();
				out.write(("<<<<" + n + "," + json + ">>>>\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException ex) {
				close();
			}
		}

		void close()
		{
			links.remove(this);
			try {
				socket.close();
			} catch (IOException ex) {
			}
		}
	}

	private CloudServer(int port, String dataFile) throws IOException
	{
		model = new CloudModel(dataFile);
		listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::accept, "cloud-accept");
		t.setDaemon(true);
		t.start();
	}

	/** Starts the stand-in on 127.0.0.1 (port 0: a free one) with the model from DATA. */
	public static CloudServer start(int port) throws IOException
	{
		return new CloudServer(port, DATA);
	}

	public int getPort()
	{
		return listener.getLocalPort();
	}

	/** Raises an alarm on a zone of a panel: logs it and pushes the rsp_ar_upload; false for an unknown panel or zone. */
	public boolean raiseAlarm(String serial, int zone)
	{
		JsonObject upload = model.alarm(serial, zone);
		if (upload != null)
			push(upload);
		return upload != null;
	}

	/** The account's password now (changed by the app's edits and by a password reset). */
	public String password(String mobile)
	{
		return model.password(mobile);
	}

	/** The suggestions the account has sent, oldest first, each as "time content". */
	public List<String> feedback(String mobile)
	{
		return model.feedback(mobile);
	}

	/** Whether the account is logged in now: a login makes it so, a logout ends it. */
	public boolean online(String mobile)
	{
		return model.online(mobile);
	}

	public void stop()
	{
		try {
			listener.close();
		} catch (IOException ex) {
		}
		for (Link l : links)
			l.close();
	}

	private void accept()
	{
		while (!listener.isClosed()) {
			try {
				Link l = new Link(listener.accept());
				links.add(l);
				Thread t = new Thread(() -> serve(l), "cloud-link");
				t.setDaemon(true);
				t.start();
			} catch (IOException ex) {
				// closed by stop()
			}
		}
	}

	/** Cuts frames as the app does: up to ">>>>", from "<<<<", the JSON from the first '{' to the last '}'. */
	private void serve(Link l)
	{
		StringBuilder buf = new StringBuilder();
		char[] chunk = new char[4096];
		try {
			l.socket.setSoTimeout(IDLE_MS);
			Reader in = new InputStreamReader(l.socket.getInputStream(), StandardCharsets.UTF_8);
			for (;;) {
				int n;
				try {
					n = in.read(chunk);
				} catch (SocketTimeoutException ex) {
					JsonObject heart = new JsonObject();
					heart.addProperty("command", "rsp_mr_heart");
					heart.addProperty("result", "success");
					heart.addProperty("message", "");
					l.send(heart);
					continue;
				}
				if (n < 0)
					break;
				buf.append(chunk, 0, n);
				for (int end; (end = buf.indexOf(">>>>")) >= 0; ) {
					String frame = buf.substring(0, end);
					buf.delete(0, end + 4);
					int a = frame.indexOf('{', Math.max(0, frame.indexOf("<<<<"))), b = frame.lastIndexOf('}');
					if (frame.contains("<<<<") && a >= 0 && b > a)
						handle(l, frame.substring(a, b + 1));
				}
			}
		} catch (IOException ex) {
			// the app closed the link
		}
		l.close();
	}

	private void handle(Link l, String json)
	{
		System.out.println("cloud: " + json);
		try {
			JsonObject req = JsonParser.parseString(json).getAsJsonObject();
			String cmd = CloudModel.str(req, "command");
			if (req.has("mobile"))
				l.mobile = CloudModel.str(req, "mobile");
			if (cmd.equals("req_mr_connectserver")) {
				JsonObject jump = new JsonObject();	// the app takes the request's own name as the jump (§2.3)
				jump.addProperty("command", cmd);
				jump.addProperty("ipaddr", l.socket.getLocalAddress().getHostAddress());
				jump.addProperty("port", getPort());
				l.send(jump);
			}
			else if (cmd.startsWith("req_")) {
				for (JsonObject r : model.handle(req)) {
					if (CloudModel.str(r, "command").equals("rsp_ar_upload"))
						push(r);
					else
						l.send(r);
				}
			}
		} catch (RuntimeException ex) {
			System.out.println("cloud: bad request: " + ex);
		}
	}

	private void push(JsonObject upload)
	{
		for (Link l : links)
			if (model.watches(l.mobile, CloudModel.str(upload, "serialnumber")))
				l.send(upload);
	}

	public static void main(String[] args) throws IOException, InterruptedException
	{
		CloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 7000);
		System.out.println("cloud stand-in on 127.0.0.1:" + s.getPort() + "; type: alarm <serial> [zone] | quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("alarm") && w.length > 1 && (w.length < 3 || w[2].matches("[0-9]{1,4}")))
				System.out.println(s.raiseAlarm(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1)
						? "alarm raised on " + w[1] : "no such panel or zone: " + line);
			else if (!w[0].isEmpty())
				System.out.println("commands: alarm <serial> [zone] | quit");
		}
		if (line == null)
			Thread.sleep(Long.MAX_VALUE);	// no console: serve until killed
		s.stop();
	}
}
