/*
 * Search screen. A button click checks the typed text, URL-encodes it, fetches matching items
 * through Funcoes and shows them in the list with LazyAdapter. Tapping a row opens NoticiaActivity
 * with that row's "codigo". Each search replaces the listaNoticias field and rebuilds the adapter
 * and row listener, so a tap always indexes the latest results.
 */
package br.com.valbenix.piadasaqui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import br.com.valbenix.listview.LazyAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BuscaActivity extends Activity{
	
	ListView list;
	LazyAdapter adapter;
	Button btnBusca;
	EditText edtBusca;
	Funcoes funcoes;
	ArrayList<HashMap<String, String>> listaNoticias;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        funcoes = new Funcoes();
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busca_activity);
        
        btnBusca = findViewById(R.id.bus_btnBusca);
        edtBusca = findViewById(R.id.bus_edtBusca);
       
        btnBusca.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strBusca = edtBusca.getText().toString();
				// Only empty text is rejected, so text made only of spaces still goes to the
				// search.
				if(strBusca.length() < 1)
				{
					funcoes.ShowMensagem(BuscaActivity.this, "A busca deve ter ao menos um caracter");
					return;
				}
				
				try {
					// Encoding keeps spaces and accents valid in the query string: "dois amigos"
					// becomes "dois+amigos". If encoding throws, the raw text is used.
					strBusca = URLEncoder.encode(strBusca, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
		    	String strUrlWebService = "http://www.humor-portal.example/Get/Noticias.aspx?busca=" + strBusca;
		    	// The call returns only once the fetch has finished. It gives null when the fetch
		    	// failed.
		    	listaNoticias = funcoes.carregarNoticias(strUrlWebService);
		    	// A null list still goes on to the adapter, whose getCount then reports zero rows,
		    	// so the old results are cleared.
		    	if(listaNoticias == null)
		    		funcoes.ShowMensagem(BuscaActivity.this, "Não foi possível carregar os dados");
		    	try{
					  list = findViewById(R.id.list);
			          adapter=new LazyAdapter(BuscaActivity.this, listaNoticias);
			          list.setAdapter(adapter);
		        }
		        catch(Exception ex){}		        	
		        
		        // The listener reads listaNoticias when a row is tapped, not when it is
		        // registered. A position from this list therefore matches the rows the adapter was
		        // built from.
		        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        	@Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        		try{
		        			
		        			Intent iTelaNoticia = new Intent(BuscaActivity.this, NoticiaActivity.class);
		        			Bundle bundleParametros = new Bundle();
		        			bundleParametros.putString("codigo", listaNoticias.get(position).get("codigo"));
		        			iTelaNoticia.putExtras(bundleParametros);
		        			
		        			startActivity(iTelaNoticia);
		        		}
		        		catch(Exception ex){}
		            }
		          }); 
			}
		});
    }
    
}
