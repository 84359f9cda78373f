/*
 * Robolectric tests drive each screen against PortalHumor, which answers from dados.txt:
 * iniciarPortal starts it once and points the JVM's HTTP proxy at it, so the app's portal requests
 * land there. The helpers render a row, tap a row and return the intent it started, or build an
 * activity from an intent. Each test checks what one screen lists and which screen and extras a
 * tap opens; the last moves the proxy port so every fetch fails, then restores it.
 */
package br.com.valbenix.piadasaqui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import br.com.valbenix.listview.LazyAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import portal.PortalHumor;

@RunWith(RobolectricTestRunner.class)
public class PiadasAquiTest {

	/**
	 * Runs once before any activity fetches; the last test relies on a later change to the proxy
	 * port taking effect.
	 */
	@BeforeClass
	public static void iniciarPortal() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Port 0 lets the system pick a free port; getAddress().getPort() reads back the one
		// chosen.
		System.setProperty("http.proxyPort", "" + PortalHumor.iniciar(0).getAddress().getPort());
	}

	static String linha(ListView list, int posicao) {
		// Builds the row view fresh, with no recycled view, and assumes each row is a TextView.
		return ((TextView) list.getAdapter().getView(posicao, null, list)).getText().toString();
	}

	/** Taps a row and returns the intent that it started. */
	static Intent tocar(Activity atividade, ListView list, int posicao) {
		// The position also serves as the row id; getNextStartedActivity takes the oldest recorded
		// intent off the shadow's queue, so each call sees a new one.
		list.performItemClick(list.getAdapter().getView(posicao, null, list), posicao, posicao);
		return shadowOf(atividade).getNextStartedActivity();
	}

	static <T extends Activity> T abrir(Class<T> classe, Intent intent) {
		// setup() runs the lifecycle through resume, so onCreate, with its blocking fetch, has
		// finished before get returns.
		return Robolectric.buildActivity(classe, intent).setup().get();
	}

	@Test
	public void categoriasAbremListaEBusca() {
		MainActivity atividade = Robolectric.setupActivity(MainActivity.class);
		ListView list = atividade.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Médicos", linha(list, 1));
		assertEquals("Escola: professores, alunos e a turminha...", linha(list, 2));

		// Row 1 is the second category, so its intent carries code "2" and the name shown in that
		// row.
		Intent intent = tocar(atividade, list, 1);
		assertEquals(ListaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("codigo"));
		assertEquals("Médicos", intent.getStringExtra("nome"));

		atividade.findViewById(R.id.cat_btnBusca).performClick();
		assertEquals(BuscaActivity.class.getName(), shadowOf(atividade).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listaMostraPiadasDaCategoria() {
		ListaActivity atividade = abrir(ListaActivity.class,
			new Intent().putExtra("codigo", "1").putExtra("nome", "Português"));
		// The title shows the category name upper-cased: "Português" becomes "PORTUGUÊS".
		assertEquals("PORTUGUÊS", ((TextView) atividade.findViewById(R.id.not_lblTitulo)).getText().toString());
		ListView list = atividade.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("O português e a tomada de três...", linha(list, 1));

		Intent intent = tocar(atividade, list, 1);
		assertEquals(NoticiaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("12", intent.getStringExtra("codigo"));
	}

	@Test
	public void buscaListaAsPiadasQueCombinam() {
		BuscaActivity atividade = abrir(BuscaActivity.class, new Intent());
		((TextView) atividade.findViewById(R.id.bus_edtBusca)).setText("MÉDICO");
		// The portal lowercases both sides with Locale.ROOT, so "MÉDICO" matches "médico" in a
		// name or text; accents must still match.
		atividade.findViewById(R.id.bus_btnBusca).performClick();
		ListView list = atividade.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Consulta de rotina", linha(list, 0));

		// Row 0 is code 21, the same joke noticiaMostraAPiada opens, so row 1 here carries code
		// "22".
		Intent intent = tocar(atividade, list, 1);
		assertEquals(NoticiaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("22", intent.getStringExtra("codigo"));
	}

	@Test
	public void buscaVaziaMostraMensagemSemBuscar() {
		BuscaActivity atividade = abrir(BuscaActivity.class, new Intent());
		// With the field empty, the alert appears and no adapter is set, so no fetch was made.
		atividade.findViewById(R.id.bus_btnBusca).performClick();
		assertEquals("A busca deve ter ao menos um caracter",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(((ListView) atividade.findViewById(R.id.list)).getAdapter());
	}

	@Test
	public void noticiaMostraAPiada() {
		NoticiaActivity atividade = abrir(NoticiaActivity.class, new Intent().putExtra("codigo", "21"));
		assertEquals("Consulta de rotina", ((TextView) atividade.findViewById(R.id.not_lblTitulo)).getText().toString());
		assertTrue(((TextView) atividade.findViewById(R.id.not_lblTexto)).getText().toString().startsWith("Doutor, dói aqui"));
	}

	@Test
	public void adaptadorCortaNomesLongosPorFaixa() {
		ArrayList<HashMap<String, String>> dados = new ArrayList<HashMap<String, String>>();
		// The lengths sit at the cut edges: 20 stays whole, 21 is cut to 20 plus "...", 31 to 30
		// and 41 to 40.
		for (int tamanho : new int[] { 20, 21, 31, 41 }) {
			HashMap<String, String> item = new HashMap<String, String>();
			// Five copies make 50 characters, enough for the longest substring.
			item.put("nome", "abcdefghij".repeat(5).substring(0, tamanho));
			dados.add(item);
		}
		ListView list = new ListView(Robolectric.setupActivity(Activity.class));
		list.setAdapter(new LazyAdapter(Robolectric.setupActivity(Activity.class), dados));
		assertEquals("abcdefghijabcdefghij", linha(list, 0));
		assertEquals("abcdefghijabcdefghij...", linha(list, 1));
		assertEquals("abcdefghijabcdefghijabcdefghij...", linha(list, 2));
		assertEquals("abcdefghijabcdefghijabcdefghijabcdefghij...", linha(list, 3));
	}

	static void assertAvisoDeFalha() {
		assertEquals("Não foi possível carregar os dados",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clears the latest dialog, so the next check cannot pass on an earlier alert.
		ShadowAlertDialog.reset();
	}

	@Test
	public void portalForaDoArAvisaSemQuebrar() {
		// An unknown page gets a 404 from the portal, and the loader answers null rather than
		// throwing.
		assertNull(new Funcoes().carregarNoticias("http://www.humor-portal.example/Get/Nada.aspx"));
		String porta = System.getProperty("http.proxyPort");
		// With the proxy on port 1 every fetch fails; each screen must then show an empty list and
		// the failure alert.
		System.setProperty("http.proxyPort", "1");
		try {
			MainActivity principal = Robolectric.setupActivity(MainActivity.class);
			assertEquals(0, ((ListView) principal.findViewById(R.id.list)).getAdapter().getCount());
			assertAvisoDeFalha();

			ListaActivity lista = abrir(ListaActivity.class, new Intent().putExtra("codigo", "1").putExtra("nome", "Português"));
			assertEquals(0, ((ListView) lista.findViewById(R.id.list)).getAdapter().getCount());
			assertAvisoDeFalha();

			BuscaActivity busca = abrir(BuscaActivity.class, new Intent());
			((TextView) busca.findViewById(R.id.bus_edtBusca)).setText("médico");
			busca.findViewById(R.id.bus_btnBusca).performClick();
			assertEquals(0, ((ListView) busca.findViewById(R.id.list)).getAdapter().getCount());
			assertAvisoDeFalha();

			abrir(NoticiaActivity.class, new Intent().putExtra("codigo", "21"));
			assertAvisoDeFalha();
		} finally {
			// Restoring the port keeps later tests reaching the portal, even when an assert above
			// fails.
			System.setProperty("http.proxyPort", porta);
		}
	}
}
