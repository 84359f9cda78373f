/*
 * Shows the items of one category. The category's code and name arrive as intent extras. The name
 * becomes the upper-cased title, and the code goes into the fetch address. The fetched list feeds
 * a LazyAdapter, and tapping a row opens NoticiaActivity with that row's "codigo". If the intent
 * or its extras are absent, nothing is loaded and the list gets no adapter.
 */
package br.com.valbenix.piadasaqui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.valbenix.listview.LazyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ListaActivity extends Activity {

	String strCodigo, strNome;
	ListView list;
	LazyAdapter adapter;
	ArrayList<HashMap<String, String>> listaNoticias;
	Funcoes funcoes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista);
		
		funcoes = new Funcoes();
		
		Intent iDadosRecebidos = getIntent();
		if(iDadosRecebidos!=null)
		{
			Bundle bundleParametrosRecebidos = iDadosRecebidos.getExtras();
			if(bundleParametrosRecebidos!=null)				
			{
				strCodigo = bundleParametrosRecebidos.getString("codigo");
				strNome = bundleParametrosRecebidos.getString("nome");
				
				// The "nome" extra must be present. An empty name leaves the layout's default
				// title.
				if(strNome.length() > 0)
				{
					TextView lblTitulo = findViewById(R.id.not_lblTitulo);
					// Locale.ROOT makes the upper-casing the same whatever the device language is.
					lblTitulo.setText(strNome.toUpperCase(Locale.ROOT));
				}
				
				// The code is appended exactly as MainActivity passed it.
				String strUrl = "http://www.humor-portal.example/Get/Noticias.aspx?cat=" + strCodigo;
				listaNoticias = funcoes.carregarNoticias(strUrl);
				// On failure the message is shown, and the adapter still gets null, so the list is
				// empty.
				if(listaNoticias == null)
					funcoes.ShowMensagem(this, "Não foi possível carregar os dados");
				  
				list = findViewById(R.id.list);
				adapter = new LazyAdapter(this, listaNoticias);
				list.setAdapter(adapter);
						   
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Positions match listaNoticias one to one, because the adapter was built
						// from that same list.
						HashMap<String,String> item = listaNoticias.get(position);
							    		
						Intent iTelaNoticia = new Intent(ListaActivity.this, NoticiaActivity.class);
						Bundle bundleParametros = new Bundle();
						bundleParametros.putString("codigo", item.get("codigo"));
						iTelaNoticia.putExtras(bundleParametros);
									    		
						startActivity(iTelaNoticia);
					}
				});
			}
		}
	}
}
