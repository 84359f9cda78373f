/*
 * Start screen. It loads the categories while being created, lists them with LazyAdapter and opens
 * BuscaActivity from the search button. Tapping a category opens ListaActivity and passes the
 * category's "codigo" and "nome". If loading fails, a message appears and the list has no rows,
 * but the search button still works.
 */
package br.com.valbenix.piadasaqui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import br.com.valbenix.listview.LazyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity{
	
	ListView list;
	LazyAdapter adapter;
	Button btnBuscar;
	ArrayList<HashMap<String, String>> listaCategorias;
	Funcoes funcoes;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        funcoes = new Funcoes();
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // onCreate waits here until the fetch returns, so the screen appears only after the
        // categories have arrived or the fetch has failed.
        listaCategorias = funcoes.carregarCategorias();
        if(listaCategorias == null)
        	funcoes.ShowMensagem(this, "Não foi possível carregar os dados");
        
        btnBuscar = findViewById(R.id.cat_btnBusca);
        btnBuscar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent iTelaBusca = new Intent(MainActivity.this, BuscaActivity.class);
					
			    startActivity(iTelaBusca);
			}
		});
        
		list = findViewById(R.id.list);
        // A null list gives an empty list view, because the adapter counts zero rows.
        adapter=new LazyAdapter(this, listaCategorias);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		    // This only runs when a row exists, so listaCategorias is non-null here.
    		    HashMap<String,String> item = listaCategorias.get(position);
    		    		
    		    Intent iTelaLista = new Intent(MainActivity.this, ListaActivity.class);
    		    Bundle bundleParametros = new Bundle();
    		    bundleParametros.putString("codigo", item.get("codigo"));
    		    // Both extras are needed, because ListaActivity reads the length of "nome" and
    		    // builds its address from "codigo".
    		    bundleParametros.putString("nome", item.get("nome"));
    		    iTelaLista.putExtras(bundleParametros);
    		    		
    		    startActivity(iTelaLista);
            }
          }); 
       
    }
    
}
