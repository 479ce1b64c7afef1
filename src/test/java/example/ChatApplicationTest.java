/*
 * Starts the example application on a free port and connects two socket.io clients as users 1 and
 * 2. It then checks that a single-chat message sent by user 1 reaches user 2 as just its inner
 * payload.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest
class ChatApplicationTest {

    static int port;

    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) throws Exception {
        // Port 0 asks the system for a free port, which is released again before the server binds
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // This is set from a static method because Spring reads dynamic properties before the
        // context starts.
        registry.add("spring.boxes.socketio.port", () -> port);
    }

    @Test
    void singleChatReachesTheReceiver() throws Exception {
        Socket sender = connect("1");
        Socket receiver = connect("2");
        try {
            BlockingQueue<Object> received = new ArrayBlockingQueue<>(1);
            receiver.on("message", args -> received.add(args[0]));
            sender.emit("message", "{\"dataType\":\"20\",\"payload\":{\"userId\":\"2\",\"text\":\"hi\"}}");
            // poll returns null after five seconds, so a lost message fails the assertion instead
            // of hanging the test.
            assertEquals("{\"userId\":\"2\",\"text\":\"hi\"}", received.poll(5, TimeUnit.SECONDS));
        } finally {
            sender.close();
            receiver.close();
        }
    }

    private Socket connect(String userId) throws Exception {
        // The userId query parameter is what onConnect uses as the channel key.
        Socket socket = IO.socket("http://127.0.0.1:" + port + "?userId=" + userId);
        CountDownLatch connected = new CountDownLatch(1);
        socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.connect();
        connected.await(5, TimeUnit.SECONDS);
        return socket;
    }
}
