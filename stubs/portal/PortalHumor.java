/*
 * Stand-in for the humor portal (www.humor-portal.example), which can't be reached from here.
 * It answers Get/Categorias.aspx and Get/Noticias.aspx (cat, busca or codigo) as JSON arrays,
 * filtering the categories and jokes of dados.txt beside it. The app reaches it through the JVM's
 * proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>).
 * Run alone from the project's root: java stubs/portal/PortalHumor.java <port>
 */
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PortalHumor {

	/** Starts the portal on 127.0.0.1 (port 0 takes a free one) and returns it running. */
	public static HttpServer iniciar(int porta) throws IOException {
		List<String> linhas = Files.readAllLines(Path.of("stubs/portal/dados.txt"), StandardCharsets.UTF_8);
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servidor.createContext("/Get/", troca -> {
			Map<String, String> consulta = new HashMap<>();
			String bruta = troca.getRequestURI().getRawQuery();
			for (String par : bruta == null ? new String[0] : bruta.split("&")) {
				String[] partes = par.split("=", 2);
				consulta.put(partes[0], URLDecoder.decode(partes.length > 1 ? partes[1] : "", StandardCharsets.UTF_8));
			}
			String pagina = troca.getRequestURI().getPath();
			boolean categorias = pagina.equals("/Get/Categorias.aspx"), noticias = pagina.equals("/Get/Noticias.aspx");
			StringBuilder json = new StringBuilder();
			for (String linha : linhas) {
				// categoria|codigo|nome or piada|codigo|cat|nome|texto
				String[] c = linha.split("\\|");
				if (categorias && c[0].equals("categoria"))
					json.append(",{\"codigo\":").append(texto(c[1])).append(",\"nome\":").append(texto(c[2])).append('}');
				else if (noticias && c[0].equals("piada") && combina(consulta, c))
					json.append(",{\"codigo\":").append(texto(c[1])).append(",\"nome\":").append(texto(c[3]))
						.append(",\"texto\":").append(texto(c[4])).append('}');
			}
			byte[] resposta = ("[" + (json.length() > 0 ? json.substring(1) : "") + "]").getBytes(StandardCharsets.UTF_8);
			boolean conhecida = categorias || noticias;
			troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			troca.sendResponseHeaders(conhecida ? 200 : 404, conhecida ? resposta.length : -1);
			if (conhecida)
				troca.getResponseBody().write(resposta);
			troca.close();
		});
		servidor.start();
		return servidor;
	}

	static boolean combina(Map<String, String> consulta, String[] piada) {
		String busca = consulta.get("busca");
		return (!consulta.containsKey("cat") || piada[2].equals(consulta.get("cat")))
			&& (!consulta.containsKey("codigo") || piada[1].equals(consulta.get("codigo")))
			&& (busca == null || (piada[3] + "\n" + piada[4]).toLowerCase(Locale.ROOT).contains(busca.toLowerCase(Locale.ROOT)));
	}

	static String texto(String valor) {
		return "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		iniciar(Integer.parseInt(args[0]));
		System.out.println("Portal de humor em http://127.0.0.1:" + args[0] + "/");
	}
}
