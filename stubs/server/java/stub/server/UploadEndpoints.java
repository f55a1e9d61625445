/*
 * The stub server's photo uploads: uploadbase64 keeps the decoded image and answers the URL at
 * which the server hands it out again (GET upload/NAME).
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.Base64;

class UploadEndpoints {

    static void register(StubServer server) {
        server.on("uploadbase64", request -> {
            String data = LoginEndpoints.str(request.body, "base64Img").replaceFirst("^data:[^,]*,", "");
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return StubServer.result(1, "图片为空");
            }
            String name = server.images.size() + 1 + "-" + LoginEndpoints.str(request.body, "originalName");
            server.images.put(name, image);
            JsonObject answer = StubServer.result(0, "success");
            answer.addProperty("imageUrl", server.baseUrl() + "upload/" + name);
            return answer;
        });
    }
}
