/*
 * Gives the activities one-button alerts and two loaders that run a fetch task and wait for its
 * list. Both loaders print the stack trace and return null if waiting is interrupted or the task
 * fails, so callers test for null.
 */
package br.com.valbenix.piadasaqui;

import android.app.AlertDialog;
import android.content.Context;

import br.com.valbenix.buscarDadosWeb.BuscarCategoriaWeb;
import br.com.valbenix.buscarDadosWeb.BuscarNoticiasWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class Funcoes {

	public void ShowMensagem(Context context, String pStrMensagem)
	{
		AlertDialog.Builder alerta = new AlertDialog.Builder(context);
		alerta.setTitle("Piadas Aqui");
		alerta.setMessage(pStrMensagem);
		// With a null listener, the OK button only closes the dialog.
		alerta.setNeutralButton("OK",null);
		 
		alerta.show();
	}

  public ArrayList<HashMap<String, String>> carregarCategorias()
  {
	  ArrayList<HashMap<String, String>> list = null;
	  
	  try {
		// The categories come from a fixed address. get() waits on the calling thread until the
		// task finishes.
		list = new BuscarCategoriaWeb().execute("http://www.humor-portal.example/Get/Categorias.aspx").get();
	} catch (InterruptedException e) {
		e.printStackTrace();
	} catch (ExecutionException e) {
		e.printStackTrace();
	}
	  
	return list;
  }
  
  public ArrayList<HashMap<String, String>> carregarNoticias(String pStrUrl)
  {
	  ArrayList<HashMap<String, String>> list = null;
	  
	  try {
		// Each call builds a new task for the given address and waits for its result.
		list = new BuscarNoticiasWeb().execute(pStrUrl).get();
	} catch (InterruptedException e) {
		e.printStackTrace();
	} catch (ExecutionException e) {
		e.printStackTrace();
	}
	  
	return list;
  }
  
}
