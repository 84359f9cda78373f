/*
 * Shows one joke from the portal: it takes "codigo" from the starting intent, loads the matching
 * entries through Funcoes, and fills the title and text labels from the first entry's "nome" and
 * "texto". A null result shows a failure message instead.
 */
package br.com.valbenix.piadasaqui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticiaActivity extends Activity {

	String strCodigo;
	ArrayList<HashMap<String, String>> listaNoticias;
	Funcoes funcoes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticia);
		
		funcoes = new Funcoes();
		
		Bundle bundleParametrosRecebidos = getIntent().getExtras();
		// Without extras nothing is loaded and no message appears.
		if(bundleParametrosRecebidos!=null)
		{
			strCodigo = bundleParametrosRecebidos.getString("codigo");
			
			// Blocks onCreate until the joke, an array of one, returns; on failure a message is
			// shown.
			listaNoticias = funcoes.carregarNoticias("http://www.humor-portal.example/Get/Noticias.aspx?codigo=" + strCodigo);
			if(listaNoticias == null)
				funcoes.ShowMensagem(this, "Não foi possível carregar os dados");
			else if(listaNoticias.size() > 0)
			{
				TextView lblTitulo = findViewById(R.id.not_lblTitulo);
				lblTitulo.setText(listaNoticias.get(0).get("nome"));
				TextView lblTexto = findViewById(R.id.not_lblTexto);
				lblTexto.setText(listaNoticias.get(0).get("texto"));
			}
		}
	}
}
