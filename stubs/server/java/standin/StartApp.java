/*
 * THE START COMMAND (README): not a test and not a stand-in, but a Robolectric-driven launcher. It starts
 * the stand-ins in stubs/ (the web one here, the cloud one through AppTestSupport.App, which also
 * points the app's cloud settings at 127.0.0.1), runs the app from its launcher, lets it settle,
 * prints the activity it ends on with the texts that can be seen there, and saves that screen as
 * target/screen.png.
 * Surefire's default includes leave it out of `mvn test`; run it with `mvn -B test -Dtest=StartApp`.
 */
package standin;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garvomex.inantersafety.AppTestSupport;

import standin.web.WebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		WebServer.start();
		Activity screen = AppTestSupport.launch();
		AppTestSupport.runUntil(3000, () -> false);
		System.out.println("==== the app ends on " + screen.getClass().getName());
		for (String text : AppTestSupport.texts(screen))
			System.out.println("  | " + text.replace('\n', ' '));
		View decor = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("==== saved target/screen.png (cloud stand-in on 127.0.0.1:" + AppTestSupport.cloud.getPort() + ")");
	}
}
