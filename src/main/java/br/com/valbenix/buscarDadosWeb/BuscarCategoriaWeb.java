package br.com.valbenix.buscarDadosWeb;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

public class BuscarCategoriaWeb extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

	/**
	 * Reads the JSON array at the given URL and gives one map per object, with all its members.
	 * A failed request or an unreadable reply leaves as an exception, so get() fails.
	 */
	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(String... urls) {
		ArrayList<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
		try {
			Scanner leitor = new Scanner(new URL(urls[0]).openStream(), "UTF-8").useDelimiter("\\A");
			String strResposta = leitor.hasNext() ? leitor.next() : "";
			leitor.close();
			JSONArray vetor = new JSONArray(strResposta);
			
			for(int i = 0; i < vetor.length(); i++)
			{
				JSONObject objeto = vetor.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				Iterator<String> chaves = objeto.keys();
				while(chaves.hasNext())
				{
					String chave = chaves.next();
					item.put(chave, objeto.getString(chave));
				}
				lista.add(item);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return lista;
	}
}
